/*
 * Records a device registration locally: registerDevice writes an onServer flag and an expiration
 * timestamp into the "com.google.android.gcm" shared preferences and returns true once the edit is
 * committed. The expiration is the current time plus a stored lifespan, which defaults to seven
 * days. Any exception in an attempt is logged and the attempt is retried, up to five attempts in
 * total, with a randomized backoff that doubles between attempts. An interrupt during that sleep
 * aborts with false, as does running out of attempts.
 */
package com.quaberix.flexcoder2.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.quaberix.flexcoder2.activities.StringIds;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Helper class that records the device's registration in the GCM preferences.
 */
public final class DeviceRegistrar {

    private static final String TAG = "GCMDemo";

    /**
     * Total number of tries; the last failed attempt leaves the loop without sleeping.
     */
    private static final int MAX_ATTEMPTS = 5;
    /**
     * Shared generator that adds up to 999 ms of jitter to the first backoff.
     */
    private static final Random random = new Random();


    /**
     * Marks this device as registered on the server, retrying with backoff.
     * <p/>
     * Return whether the registration succeeded or not.
     */
    public static boolean registerDevice(Context context, String regId) {
        Log.i(TAG, "registering device (regId = " + regId + ")");

        Map<String, String> params = new HashMap<String, String>();
        params.put("regId", regId);

        // The first delay is 2000 to 2999 ms and doubles after each failure, so a start of 2500
        // gives sleeps of 2500, 5000, 10000 and 20000 ms before attempts two to five.
        long backoff =   2000 + random.nextInt(1000);
        for (int i = 1; i <= MAX_ATTEMPTS; i++) {
            Log.d(TAG, "Attempt #" + i + " to register");
            try {

                final SharedPreferences.Editor editor = context.getSharedPreferences(
                        "com.google.android.gcm",
                        Context.MODE_PRIVATE).edit();
                // save the value
                editor.putBoolean("onServer", true);


                // Set next lifeSpan
                final long lifespan = context
                        .getSharedPreferences(
                                "com.google.android.gcm",
                                Context.MODE_PRIVATE)
                        .getLong("onServerLifeSpan",
                                1000L * 86400 * 7);
                final long expirationTime = System
                        .currentTimeMillis() + lifespan;
                Log.v("GCMRegistrar",
                        "Setting registeredOnServer status as "
                                + true
                                + " until "
                                + new Timestamp(expirationTime));
                editor.putLong("onServerExpirationTime",
                        expirationTime);


                // Nothing reaches the preferences file before this commit, and success is reported
                // only after it.
                editor.commit();

                String message =   context.getString(StringIds.thirdId);

                return true;



            } catch (Exception e) {
                // Retry on any error.
                Log.e(TAG, "Failed to register on attempt " + i, e);
                // After the final attempt there is no sleep; control drops out of the loop and the
                // method returns false.
                if (i == MAX_ATTEMPTS) {
                    break;
                }
                try {
                    Log.d(TAG, "Sleeping for " + backoff + " ms before retry");
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    // Interrupted - exit.
                    Log.d(TAG, "Thread interrupted: abort remaining retries!");
                    // Sleep clears the interrupt flag, so it is set again for callers before the
                    // retries are abandoned.
                    Thread.currentThread().interrupt();
                    return false;
                }
                // increase backoff exponentially
                backoff = backoff*2;
            }
        }

        String message = context.getString(StringIds.secondId,
                MAX_ATTEMPTS);
        return false;
    }


}
