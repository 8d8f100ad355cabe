/*
 * Evaluates a condition from three bindings (first value, operator, second value), logs it, runs
 * the onTrue or onFalse event and returns the outcome through ResultUtil.fromBoolean. init adds
 * the onTrue, onFalse and onError bindings to events.
 */
package com.quaberix.flexcoder2.actions;

import android.content.Context;
import android.util.Log;

import com.quaberix.flexcoder2.config.AppUtils;
import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.EventBinding;
import com.quaberix.flexcoder2.items.PropertyBinding;
import com.quaberix.flexcoder2.items.ResultUtil;

public final class CompareAction extends ActionItem {

	/**
	 * These are the six operator texts, public for use outside the class. getName does not consult
	 * the array; it passes the Operator text straight to AppUtils.compareValues.
	 */
	public static String[] operators = { "==", "<", "<=", ">", ">=", "!=" };

	private final String firstParamKey = "FirstParam";
	private final String secondParamKey = "SecondParam";
	private final String operatorKey = "Operator";

	public CompareAction(Context context) {
		super(context, 0, CONDITION);
	}

	@Override
	public final String getName() {

		String result = null;
		try {
			PropertyBinding propertyFirstParam = findProperty(firstParamKey);
			PropertyBinding propertyOperator = findProperty(operatorKey);
			PropertyBinding propertySecondParam = findProperty(secondParamKey);

			// A missing binding leaves its part as an empty string rather than null, so
			// compareValues always gets three strings.
			String first = "";
			String operator = "";
			String second = "";

			if (propertyFirstParam != null) {
				first = first + propertyFirstParam.getDisplayText();
			}
			if (propertyOperator != null) {
				operator = operator + propertyOperator.getDisplayText();
			}
			if (propertySecondParam != null) {
				second = second + propertySecondParam.getDisplayText();
			}

			boolean value = AppUtils.compareValues(first, operator, second);

			// For example, first "5", operator "<" and second "10" log "Condition : 5 < 10 = "
			// followed by the result.
			Log.e("Action", "Condition : " + first + " " + operator + " " + second + " = " + value);

			// If anything before this throws, the method returns null and neither event runs.
			String event = value ? EventBinding.onTrue : EventBinding.onFalse;

			runEvent(event);

			result = ResultUtil.fromBoolean(value);
		} catch (Exception e) {
		}

		return result;
	}

	@Override
	public final void init() {

		EventBinding trueEvent = new EventBinding(context, EventBinding.onTrue);
		events.add(trueEvent);

		EventBinding falseEvent = new EventBinding(context, EventBinding.onFalse);
		events.add(falseEvent);

		EventBinding onError = new EventBinding(context, EventBinding.onError);
		events.add(onError);
	}

	@Override
	public final String toString() {
		String base = name;
		if (base.compareTo("") != 0) {
			PropertyBinding propertyFirstParam = findProperty(firstParamKey);
			PropertyBinding propertyOperator = findProperty(operatorKey);
			PropertyBinding propertySecondParam = findProperty(secondParamKey);
			if (propertyFirstParam != null) {
				// This expects the operator and second bindings to be present whenever the first
				// one is.
				String suffix = " (" + propertyFirstParam.toString() + " " + propertyOperator.toString()
						+ " " + propertySecondParam.toString() + ")";
				base = base + suffix;
			}
		} else {
			base = super.toString();
		}
		return base;
	}

}
