/*
 * Runnable that sleeps five seconds and then, unless cancelled, posts a DelayedLoaderTask to the
 * main looper to notify the listener.
 */
package com.quaberix.flexcoder2.items.chart;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DelayedLoader implements Runnable {

    private Thread thread;
    AtomicBoolean cancelled;
    int requestId;
    DelayedLoaderListener listener;

    /**
     * The flag is set before interrupting, so a task that is already posted also sees the
     * cancellation.
     */
    public final void cancel() {
        this.cancelled.set(true);
        if (thread != null)
            thread.interrupt();
    }

    public final void run() {
        try {
            Thread.sleep(5000);

            if (!cancelled.get())
                new Handler(Looper.getMainLooper()).post(new DelayedLoaderTask(this));

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


}
