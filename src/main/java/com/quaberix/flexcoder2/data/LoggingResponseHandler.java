/*
 * Variant of the RequestClient response callback that writes Android error-level log lines. It
 * logs once when the request starts and once with the decoded response before that response goes
 * to RequestClient.clearStorage. Failures go straight to RequestClient.reportError without
 * logging.
 */
package com.quaberix.flexcoder2.data;

import com.quaberix.flexcoder.net.HttpResponseCallback;
import com.quaberix.flexcoder2.c.ResponseHandler;
import com.quaberix.flexcoder2.util.AppUtils;

final class LoggingResponseHandler extends HttpResponseCallback {
    final RequestClient sender;
    private final ResponseHandler listener;

    LoggingResponseHandler(final RequestClient sender, final ResponseHandler listener) {
        this.sender = sender;
        this.listener = listener;
    }

    @Override
    public void onFailure(Throwable cause) {
        RequestClient.reportError(new Exception(cause), this.listener);
    }

    @Override
    public void onSuccess(byte[] payload) {
        String result;
        if (AppUtils.isEnabled()) {
            result = RequestClient.parseResponse(payload);
        } else {
            // the first 8 bytes are a header and are skipped
            result = RequestClient.decodeSpecialChars(new String(payload, 8, payload.length - 8));
        }
        // The log tag here is the literal "rawStr = ", and the message is the whole decoded
        // response.
        android.util.Log.e("rawStr = ", result);
        RequestClient.clearStorage(result, this.listener);
    }

    @Override
    public void onStart() {
        android.util.Log.e("UTL:", "post data started..");
    }
}
