package com.quaberix.flexcoder2.b;

import android.content.Context;
import android.content.Intent;

/**
 * Broadcaster of response messages to open activity.
 */
public final class DisplayBroadcaster
{
    /**
     * GCM sender id.
     */
    public static String senderId = "YOUR_GCM_SENDER_ID";

    /**
     * Display message internal action (used to send messages).
     */
    public static String displayAction = "com.quaberix.flexcoder2.DISPLAY_MESSAGE";

    /**
     * Brand.
     */
    public static String brand = "Universal";


    /**
     * Debug mode
     */
    public static boolean debugMode  = false;

    public static boolean notificationsEnabled  = true;
    public static boolean soundEnabled  = true;

    public static boolean testMode = false;

    public static String buildTag = "alfa1";

    /**
     * Static and mutable, so these settings are shared process-wide.
     */
    public static DevicePlatform platform = DevicePlatform.DEVICE_ANDROID;


    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     * @param params extra parameter sent with the message.
     */
    public static void sendDisplayMessage(Context context, String message, String params)
    {

        // Receivers must listen for displayAction. Changing it affects only intents sent
        // afterwards.
        Intent intent = new Intent(displayAction);
        intent.putExtra("message", message);
        // The extra keys are "message" and "param", and receivers must read the same keys.
        intent.putExtra("param",params);

        context.sendBroadcast(intent);
    }



}
