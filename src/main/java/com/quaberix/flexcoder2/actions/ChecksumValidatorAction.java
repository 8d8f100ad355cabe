/*
 * Checks the check digits of the number shown by the "Source" binding, stores the outcome as the
 * toggle state and returns it through ResultUtil.fromBoolean. A missing Source binding or an
 * invalid number gives false.
 */
package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.PropertyBinding;
import com.quaberix.flexcoder2.items.ResultUtil;
import com.quaberix.flexcoder2.items.ToggleItem;
import com.quaberix.flexcoder2.util.FlexLog;
import com.quaberix.flexcoder2.util.StackTraces;

public final class ChecksumValidatorAction extends ToggleItem {

	private final String sourceKey = "Source";

	public ChecksumValidatorAction(Context context) {
		super(context, CHECK_TC_NO);
	}

	@Override
	public final String getName() {
		boolean toggled = false;

		try {
			PropertyBinding source = findProperty(sourceKey);
			if (source != null) {
				String number = source.getDisplayText();

				toggled = isValidNumber(number);
			}
			// The toggle is set before returning, so the stored state matches the returned result.
			setToggled(toggled);
		} catch (Exception ex) {
			StackTraces.stackTraceToString(ex);
			FlexLog.print();
			logError(ex);
		}

		return ResultUtil.fromBoolean(toggled);

	}

	// Checks the check digits of an 11-digit identity number
	private static boolean isValidNumber(String number) {

		boolean result = false;

		if (number != null) {

			// Only a string of exactly 11 characters is checked; any other length stays false.
			if (number == null || number.length() == 11) {

				try {
					// Each character is parsed as one digit. A non-digit throws, the exception is
					// caught and logged, and the result stays false.
					int i1 = Integer.parseInt(number.substring(0, 1));
					int i2 = Integer.parseInt(number.substring(1, 2));
					int i3 = Integer.parseInt(number.substring(2, 3));
					int i4 = Integer.parseInt(number.substring(3, 4));
					int i5 = Integer.parseInt(number.substring(4, 5));

					int i6 = Integer.parseInt(number.substring(5, 6));
					int i7 = Integer.parseInt(number.substring(6, 7));
					int i8 = Integer.parseInt(number.substring(7, 8));
					int i9 = Integer.parseInt(number.substring(8, 9));
					int i10 = Integer.parseInt(number.substring(9, 10));
					int i11 = Integer.parseInt(number.substring(10, 11));

					// Digit 11 must equal the sum of digits 1 to 10 mod 10, digit 10 must equal (9
					// × sum of digits 2,4,6,8 + 7 × sum of digits 1,3,5,7,9) mod 10, digit 11 must
					// also equal 8 × that odd sum mod 10, and digit 1 must not be 0. For
					// 10101010150: the sum 10 gives 0, 7 × 5 = 35 gives 5, and 8 × 5 = 40 gives 0,
					// so it passes.
					if (((i1 + i3 + i5 + i7 + i9 + i2 + i4 + i6 + i8 + i10) % 10) == i11) {

						if ((((i2 + i4 + i6 + i8) * 9 + (i1 + i3 + i5 + i7 + i9) * 7) % 10) == i10) {

							if ((((i1 + i3 + i5 + i7 + i9) * 8) % 10) == i11) {

								result = i1 != 0;
							}
						}
					}

				} catch (Exception ex) {
					StackTraces.stackTraceToString(ex);
					FlexLog.print();
				}
			}
		}
		return result;
	}

}
