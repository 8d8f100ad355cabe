/*
 * Receives push messages through the GCM base service, using the senderId found in
 * DisplayBroadcaster when the service is constructed. An incoming message is shown in the app
 * through DisplayBroadcaster when the app's task is on top; otherwise a system notification opens
 * ActivityStarter, which passes the extras on to ActivityPortraid. A new registration ID is handed
 * to the running DynamicActivity and to DeviceRegistrar. Deleted-message counts are also reported
 * as notifications.
 */
package com.quaberix.flexcoder2.kars.activities;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.b.DeviceRegistrar;
import com.quaberix.flexcoder2.b.DisplayBroadcaster;

import java.sql.Timestamp;
import java.util.List;

public class GCMIntentService extends GCMBaseIntentService {
    
    public GCMIntentService() {
        // The sender ID is read once, here, so a later change to DisplayBroadcaster.senderId does
        // not affect an existing service instance.
        super(DisplayBroadcaster.senderId);
    }

    /**
     * Issues a notification to inform the user that server has sent a message.
     */
    private static void showNotification(Context context, Bundle bundle) {
        long when = System.currentTimeMillis();

        // The text comes from the bundle's "message" key; onMessage passes the pushed extras and
        // onDeletedMessages passes a bundle built for this purpose.
        String msg = bundle.getString("message");
        
        NotificationManager mNotificationManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	
		Notification notification = new Notification(R.drawable.icon, msg, when);
		String title = context.getString(R.string.app_name);
		Intent notificationIntent = new Intent(context, ActivityStarter.class);
		notificationIntent.putExtras(bundle);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
		// extras, so tapping the notification delivers the newest bundle.
		PendingIntent intent =
				PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	
	
		notification.defaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND;  
		notification.setLatestEventInfo(context, title, msg, intent);
		// AUTO_CANCEL removes the notification when tapped, and SHOW_LIGHTS is what makes the LED
		// timings below apply.
		notification.flags |= Notification.FLAG_AUTO_CANCEL|Notification.FLAG_SHOW_LIGHTS;
		
		// The LED is lit for 1000 ms, then dark for 4000 ms, a 5-second cycle.
		notification.ledOnMS = 1000;
		notification.ledOffMS = 4000;
		
		// Every notification uses id 0, so each one replaces the one before instead of stacking.
		mNotificationManager.notify(0, notification); 

    }

    @Override
    protected final void b(Context context, String registrationId) {
        Log.i("GCMIntentService", "Device registered: regId = " + registrationId);
        // The ID is stored on the running DynamicActivity first and then passed to DeviceRegistrar
        // with the same context.
        DynamicActivity.instance.setRegistrationId(registrationId);
        DeviceRegistrar.registerDevice(context, registrationId);
    }

    @Override
    protected final void a(Context context) {
    	boolean registered = false;
    	
        Log.i("GCMIntentService", "Device unregistered");
        // the registered flag counts only until its stored expiration time
        SharedPreferences prefs = context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
        // These preferences hold the "onServer" flag and its expiry time.
        boolean onServer = prefs.getBoolean("onServer", false);
        Log.v("GCMRegistrar", "Is registered on server: " + onServer);
        if (onServer) {
            // A missing expiry defaults to -1, so the current time is always later and the flag
            // counts as expired.
            long expirationTime = prefs.getLong("onServerExpirationTime", -1L);
            // Example: expiry 1000 and now 2000 means expired, so registered stays false. The
            // result only decides which log lines are written.
            if (System.currentTimeMillis() > expirationTime) {
                Log.v("GCMRegistrar", "flag expired on: " + new Timestamp(expirationTime));
            } else {
                registered = true;
            }
        }
        if (!registered) {
            Log.i("GCMIntentService", "Ignoring unregister callback");
        }
    }

    @Override
    protected final void onMessage(Context context, Intent intent) {
        Log.i("GCMIntentService", "Received message");
        String message = getString(R.string.gcm_message);
        // Only the "message" and "param" extras are passed on; the in-app path sends both to
        // DisplayBroadcaster.
        String param = intent.getExtras().getString("message");
        String param2 = intent.getExtras().getString("param");
        String time = intent.getExtras().getString("time");
        String from = intent.getExtras().getString("from");
		try
		{
			boolean appIsInForeground = false;

			{
		        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(Integer.MAX_VALUE);

		        // This loop sets the flag when any running task has this package's base activity,
		        // even a task in the background.
		        for(ActivityManager.RunningTaskInfo runningTask : taskInfo) {
		            if(context.getPackageName().equalsIgnoreCase(runningTask.baseActivity.getPackageName())) {
		                appIsInForeground = true;
		                break;
		            }
		        }
			}
	        
	        // deliver in-app only when the app's task is on top, otherwise notify
	        if(appIsInForeground) {
	            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(Integer.MAX_VALUE);
	            // getRunningTasks lists the most recent task first, so index 0 checks whether the
	            // app's task is on top. If the app has a task that is not on top, it is notified
	            // instead.
	            if(context.getPackageName().equalsIgnoreCase(taskList.get(0).baseActivity.getPackageName()))
	            {
	            	DisplayBroadcaster.sendDisplayMessage(context, param, param2);
	            }
	            else
	            {
	            	showNotification(context, intent.getExtras());
	            }
	        }
	        else {
	        	showNotification(context, intent.getExtras());
	        }

		}catch(Exception ex){};
    }

    @Override
    protected final void onDeletedMessages(Context context, int total) {
    	String message;
        Log.i("GCMIntentService", "Received deleted messages notification");
        // The count is formatted into the gcm_deleted string and placed under "message", the key
        // showNotification reads.
        message = getString(R.string.gcm_deleted, total);
        Bundle b = new Bundle();
        b.putString("message", message);
        showNotification(context, b);
    }

    @Override
    public final void a(String errorId) {
        Log.i("GCMIntentService", "Received error: " + errorId);
    }

    @Override
    protected final boolean onRecoverableError(Context context, String errorId) {
        // log message
        Log.i("GCMIntentService", "Received recoverable error: " + errorId);
        // Whether the base service retries is left entirely to its own implementation.
        return super.onRecoverableError(context, errorId);
    }

}
