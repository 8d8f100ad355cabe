/*
 * Passes each received broadcast's extras to handleNotification with true; the launch path in
 * DynamicActivityLoader passes false.
 */
package com.quaberix.flexcoder2.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DynamicActivityReceiver extends BroadcastReceiver {
    final DynamicActivity activity;

    DynamicActivityReceiver(DynamicActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        DynamicActivity.handleNotification(intent.getExtras(), true);
    }
}
