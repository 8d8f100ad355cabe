/*
 * Uncaught-exception handler that passes the throwable to RootApplication.handleFatalError and
 * then logs its message.
 */
package com.quaberix.flexcoder2.activities;

import android.util.Log;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
    final RootApplication application;

    CrashHandler(RootApplication application) {
        this.application = application;
    }

    public final void uncaughtException(Thread thread, Throwable th) {
        RootApplication.handleFatalError(th);
        // Prefixing with "" logs a null message as the text "null".
        Log.e("ERROR", "" + th.getMessage());
    }
}
