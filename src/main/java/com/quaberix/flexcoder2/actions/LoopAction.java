package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.config.AppUtils;
import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.EventBinding;
import com.quaberix.flexcoder2.items.PropertyBinding;

/**
 * Runs onLoop again and again while FirstParam Operator SecondParam compares true.
 */
public final class LoopAction extends ActionItem {
    public static String[] OPERATORS;
    private static String firstParamKey;
    private static String operatorKey;
    private static String secondParamKey;
    
    static {
        LoopAction.OPERATORS =  new String[] {"==", "<", "<=", ">", ">=","!="} ;
        LoopAction.firstParamKey = "FirstParam";
        LoopAction.secondParamKey = "SecondParam";
        LoopAction.operatorKey = "Operator";
    }
    
    public LoopAction(final Context context) {
        super(context, 0, LOOP);
    }
    
    @Override
    public final String getName() {
        try {
            final PropertyBinding firstProperty = this.findProperty(LoopAction.firstParamKey);
            final PropertyBinding operatorProperty = this.findProperty(LoopAction.operatorKey);
            final PropertyBinding secondProperty = this.findProperty(LoopAction.secondParamKey);
            String secondValue = "";
            String firstValue;
            if (firstProperty != null) {
                // On the first pass a null display text becomes the literal "null". Later passes
                // reread the raw text, which may be null.
                firstValue = "" + firstProperty.getDisplayText();
            }
            else {
                firstValue = "";
            }
            String operator;
            if (operatorProperty != null) {
                operator = "" + operatorProperty.getDisplayText();
            }
            else {
                operator = "";
            }
            if (secondProperty != null) {
                secondValue = "" + secondProperty.getDisplayText();
            }
            // Repeat the loop event while the comparison holds
            while (AppUtils.compareValues(firstValue, operator, secondValue)) {
                // Values are reread after every onLoop so the loop actions can change them. If
                // nothing they do makes the comparison false, this never returns. A missing
                // property keeps its initial "".
                this.runEvent(EventBinding.onLoop);
                if (firstProperty != null) {
                    firstValue = firstProperty.getDisplayText();
                }
                if (operatorProperty != null) {
                    operator = operatorProperty.getDisplayText();
                }
                if (secondProperty != null) {
                    secondValue = secondProperty.getDisplayText();
                }
            }
        }
        catch (Exception ex) {}
        return null;
    }
    
    @Override
    public final void init() {
        this.events.add(new EventBinding(this.context, EventBinding.onLoop));
    }
}
