/*
 * Evaluates an arithmetic expression from three bindings, FirstParam, Operator and SecondParam,
 * and returns the result as text from getName. Commas in the parameters become dots before
 * parsing, so "2,5" reads as 2.5. calculate applies the operator, and getName prints whole results
 * without decimals and other results with one or two decimals. A parameter that fails to parse
 * makes getName return null.
 */
package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class Calculator extends ActionItem {
	private final String firstParamKey = "FirstParam";
	private final String secondParamKey = "SecondParam";
	private final String operatorKey = "Operator";

	public Calculator(Context context) {
		super(context, 0, ActionItem.ARITHMETIC);
	}

	/**
	 * An operator outside the five known symbols, or a null operator, leaves the result at 0.
	 * Division or remainder by zero does not throw for doubles; it gives Infinity or NaN instead.
	 */
	private static double calculate(double num1, String operator, double num2) {
		double result = 0;
		try {
			if (operator != null) {
				if (operator.compareTo("+") == 0) {
					result = num1 + num2;
				} else if (operator.compareTo("-") == 0) {
					result = num1 - num2;
				} else if (operator.compareTo("*") == 0) {
					result = num1 * num2;
				} else if (operator.compareTo("/") == 0) {
					result = num1 / num2;
				} else if (operator.compareTo("%") == 0) {
					result = num1 % num2;
				}
			}
		} catch (Exception ex) {
			// reports a failed calculation to the caller
			throw new IllegalStateException(ex);
		}

		return result;
	}

	@Override
	public final String getName() {
		try {
			PropertyBinding firstParam = findProperty(firstParamKey);
			PropertyBinding operator = findProperty(operatorKey);
			PropertyBinding secondParam = findProperty(secondParamKey);

			double p1 = 0;
			if (firstParam != null) {
				p1 = Double.parseDouble(firstParam.getDisplayText().replace(',', '.'));
			}

			String operatorStr = "";
			if (operator != null) {
				operatorStr += operator.getDisplayText();
			}

			double p2 = 0;
			if (secondParam != null) {
				p2 = Double.parseDouble(secondParam.getDisplayText().replace(',', '.'));
			}

			double result = calculate(p1, operatorStr, p2);

			// calculate throws on a failed calculation, which makes getName return null.
			if (result == (long) result) {
				return "" + ((long) result);
			} else {
				String str = "" + result;

				if (str.contains(".")) {
					// This counts the characters after the last dot. For 0.125 there are three, so
					// %.2f gives "0.13"; for 2.5 there is one, so %.1f gives "2.5". String.format
					// uses the default locale, so the separator can come out as a comma.
					int floats = str.replaceAll("(.*)\\.(.*)", "$2").length();
					if (floats >=2 ) {
						str = String.format("%.2f", result);
					} else {
						str = String.format("%.1f", result);
					}
				}
				return "" + str;
			}
		} catch (Exception ex) {
			return null;
		}
	}

	@Override
	public final String toString() {
		String str = this.name;

		// An empty name falls back to the superclass text and shows no parameters.
		if (str.compareTo("") != 0) {
			PropertyBinding firstParam = findProperty(firstParamKey);
			PropertyBinding operator = findProperty(operatorKey);
			PropertyBinding secondParam = findProperty(secondParamKey);

			if (firstParam != null) {
				str += " (" + firstParam.toString() + " " + operator.toString()
						+ " " + secondParam.toString() + ")";
			}
		} else {
			str = super.toString();
		}

		return str;
	}

	/**
	 * The five symbols that calculate accepts.
	 */
	public static String[] operators = { "+", "-", "/", "*", "%" };
}
