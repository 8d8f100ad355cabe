/*
 * Handles the HTTP result of a request made through RequestClient. A failure is wrapped in an
 * Exception and passed with the listener to RequestClient.reportError. A successful payload is
 * decoded to a string and handed with the listener to RequestClient.clearStorage. When
 * AppUtils.isEnabled is true, RequestClient.parseResponse reads the whole payload; otherwise the
 * bytes after the header go through RequestClient.decodeSpecialChars.
 */
package com.quaberix.flexcoder2.data;

import com.quaberix.flexcoder.net.HttpResponseCallback;
import com.quaberix.flexcoder2.c.ResponseHandler;
import com.quaberix.flexcoder2.util.AppUtils;
import com.quaberix.flexcoder2.util.FlexLog;
import com.quaberix.flexcoder2.util.StackTraces;

/**
 * Same flow as SimpleCallback, but on failure it builds the log text first.
 */
final class DebugResponseHandler extends HttpResponseCallback {
    final RequestClient sender;
    private final ResponseHandler listener;

    DebugResponseHandler(final RequestClient sender, final ResponseHandler listener) {
        this.sender = sender;
        this.listener = listener;
    }

    @Override
    public void onFailure(Throwable cause) {
        StringBuilder sb = new StringBuilder();
        RequestClient.class.getName();
        (new String[1])[0] = sb.append("error => ").append(StackTraces.stackTraceToString(cause)).toString();
        FlexLog.setup();
        RequestClient.reportError(new Exception(cause), this.listener);
    }

    @Override
    public void onSuccess(byte[] payload) {
        // A payload shorter than 8 bytes gives a negative length in the else branch, so the String
        // constructor throws IndexOutOfBoundsException.
        String result;
        if (AppUtils.isEnabled()) {
            result = RequestClient.parseResponse(payload);
        } else {
            // the first 8 bytes are a header and are skipped
            result = RequestClient.decodeSpecialChars(new String(payload, 8, payload.length - 8));
        }
        RequestClient.class.getName();
        String[] parts = {"rawStr => ", result};
        FlexLog.setup();
        RequestClient.clearStorage(result, this.listener);
    }

    @Override
    public void onStart() {
    }
}
