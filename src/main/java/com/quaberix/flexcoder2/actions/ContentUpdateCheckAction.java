package com.quaberix.flexcoder2.actions;

import android.content.Context;
import android.util.Log;

import com.quaberix.flexcoder2.activities.ActivityTracker;
import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.c.ResponseHandler;
import com.quaberix.flexcoder2.config.AppConfig;
import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.EventBinding;
import com.quaberix.flexcoder2.items.PropertyBinding;

/**
 * Asks AppConfig for a content-update check according to the run mode. The response comes back
 * through the ResponseHandler callbacks as onTrue, onFalse or onError.
 */
public final class ContentUpdateCheckAction extends ActionItem implements ResponseHandler {
    private final String runModeKey = "Run Mode";

    public ContentUpdateCheckAction(Context context) {
        super(context, 0, ActionItem.IS_CONTENT_UPDATE_AVAILABLE);
    }

    /**
     * Spaces become underscores before valueOf, which is case-sensitive. "ONCE ON GO FOREGROUND"
     * matches. Any other text, or null, yields NONE.
     */
    private static RunMode parseRunMode(String str) {
        RunMode result = RunMode.NONE;

        try {
            result = RunMode.valueOf(str.replaceAll(" ", "_"));
        } catch (Exception ignore) {
        }

        return result;
    }

    @Override
    public final String getName() {
        try {
            PropertyBinding runModeProp = findProperty(runModeKey);

            // A missing Run Mode property throws here, and no check is requested.
            String runMode = runModeProp.getDisplayText();

            RunMode rm = parseRunMode(runMode);
            boolean run = false;
            switch (rm) {
                case ONCE_ON_GO_FOREGROUND:
                    // The once flag is marked before the request is made. It counts as run even if
                    // the check later fails.
                    if (DynamicActivity.isResumed) {
                        if (!ActivityTracker.contains(ActivityTracker.FOREGROUND)) {
                            ActivityTracker.track(ActivityTracker.FOREGROUND);
                            run = true;
                        }
                    }
                    break;
                case ONCE_ON_OPEN_APPLICATION:
                    if (DynamicActivity.isAlive) {
                        if (!ActivityTracker.contains(ActivityTracker.OPEN)) {
                            ActivityTracker.track(ActivityTracker.OPEN);
                            run = true;
                        }
                    }
                    break;
                case ALWAYS:
                    run = true;
                    break;
                // NONE, the fallback for unrecognised text, requests nothing.
                default:
                    break;
            }

            if (run) {
                AppConfig.getInstance().requestContentUpdateCheck(this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public final void handleError(Exception caught, boolean cancelled) {
        runEvent(EventBinding.onError);
    }

    @Override
    public final void handleText(String text) {
        // Text responses fire onStart, not a true or false result.
        runEvent(EventBinding.onStart);
    }

    @Override
    public final void handleBytes(byte[] bytes) {
        // A null or empty response fires no event at all.
        if (bytes != null && bytes.length > 0) {
            ServerStatus ss = ServerStatus.parse2(bytes);

            Log.e("IsConUpdateAva-onReturn", "Status => " + (ss.status != null ? ss.status : "null"));

            // Status "1" fires onTrue and "0" fires onFalse. Any other status fires onError.
            if (ss.status.equalsIgnoreCase("1")) {
                runEvent(EventBinding.onTrue);
            } else if (ss.status.equalsIgnoreCase("0")) {
                runEvent(EventBinding.onFalse);
            } else {
                runEvent(EventBinding.onError);
            }
        }
    }

    @Override
    public final void init() {
        EventBinding eb1 = new EventBinding(context, EventBinding.onTrue);
        events.add(eb1);
        EventBinding eb2 = new EventBinding(context, EventBinding.onFalse);
        events.add(eb2);
        EventBinding eb3 = new EventBinding(context, EventBinding.onError);
        events.add(eb3);
        EventBinding eb4 = new EventBinding(context, EventBinding.onStart);
        events.add(eb4);
    }
}
