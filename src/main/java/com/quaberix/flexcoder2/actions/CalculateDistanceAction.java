package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.config.AppUtils;
import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class CalculateDistanceAction extends ActionItem {
    private final String pointStartKey;
    private final String pointStopKey;
    
    public CalculateDistanceAction(final Context context) {
        super(context, 0, CALCULATE_DISTANCE);
        this.pointStartKey = "Point Start";
        this.pointStopKey = "Point Stop";
    }
    
    /**
     * Returns the AppUtils.distanceMeters result between Point Start and Point Stop as text. A
     * missing property passes "", and null text passes "null". Returns null if anything throws.
     */
    @Override
    public final String getName() {
        String s = null;
        try {
            final PropertyBinding startProperty = this.findProperty(this.pointStartKey);
            final PropertyBinding stopProperty = this.findProperty(this.pointStopKey);
            String start = "";
            if (startProperty != null) {
                start = "" + startProperty.getDisplayText();
            }
            String stop = "";
            if (stopProperty != null) {
                stop = "" + stopProperty.getDisplayText();
            }
            s = "" + AppUtils.distanceMeters(start, stop);
        }
        catch (Exception ex) {}
        return s;
    }
}
