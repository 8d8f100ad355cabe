/*
 * Thread that sets up the activity's managers, loads the local XML config and handles the launch
 * intent's extras, in that order. An exception is printed and skips the remaining steps.
 */
package com.quaberix.flexcoder2.activities;

import com.quaberix.flexcoder2.config.AppConfig;

final class DynamicActivityLoader extends Thread {
    final DynamicActivity activity;

    DynamicActivityLoader(DynamicActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        try {
            activity.initManagers();
            AppConfig.getInstance().loadLocalXml();
            DynamicActivity.handleNotification(activity.getIntent().getExtras(),
                    false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
