package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.PropertyBinding;
import com.quaberix.flexcoder2.items.ResultUtil;
import com.quaberix.flexcoder2.items.ToggleItem;

import java.util.Locale;

public final class StartsWithCheck extends ToggleItem {

	public StartsWithCheck(Context context) {
		super(context, START_WITH);
	}

	private static String sourceKey = "Source";
	private static String searchTextKey = "Search Text";
	private static String caseSensitiveKey = "Case Sensitive";

	@Override
	public final String getName() {
		boolean result = false;
		try {
			String str = null;
			PropertyBinding srcBinding = findProperty(sourceKey);
			PropertyBinding searchTextBinding = findProperty(searchTextKey);
			PropertyBinding languageBinding = findProperty("Languages");
			PropertyBinding checkCaseBinding = findProperty(caseSensitiveKey);
			if (srcBinding != null) {
				str = srcBinding.getDisplayText();
			}
			String searchText = null;
			if (searchTextBinding != null) {
				searchText = searchTextBinding.getDisplayText();
			}
			Locale locale = new Locale("tr", "TR");
			if (languageBinding.getDisplayText().equals("en")) {
				locale = Locale.ENGLISH;
			}
			boolean checkCase = false;
			if (checkCaseBinding != null) {
				checkCase = Boolean.parseBoolean(checkCaseBinding.getDisplayText());
			}
			if (str != null && searchText != null) {
				if (!checkCase) {
					str = str.toLowerCase(locale);
					searchText = searchText.toLowerCase(locale);
				}
				result = str.startsWith(searchText);
			}
			setToggled(result);
		} catch (Exception ex) {
			logError(ex);
		}
		return ResultUtil.fromBoolean(result);
	}
}
