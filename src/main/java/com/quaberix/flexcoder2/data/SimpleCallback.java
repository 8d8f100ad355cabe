package com.quaberix.flexcoder2.data;

import com.quaberix.flexcoder.net.HttpResponseCallback;
import com.quaberix.flexcoder2.c.ResponseHandler;
import com.quaberix.flexcoder2.util.AppUtils;
import com.quaberix.flexcoder2.util.FlexLog;
import com.quaberix.flexcoder2.util.StackTraces;

/**
 * Like RelayCallback, but it does nothing on start. It passes the decoded response to
 * RequestClient.clearStorage, which loads it as config and gives the listener "Ok".
 */
final class SimpleCallback extends HttpResponseCallback {
    final RequestClient sender;
    private final ResponseHandler listener;

    SimpleCallback(final RequestClient sender, final ResponseHandler listener) {
        this.sender = sender;
        this.listener = listener;
    }

    @Override
    public void onFailure(Throwable cause) {
        // The listener is told before the failure text is built, the same order as RelayCallback.
        RequestClient.reportError(new Exception(cause), this.listener);
        StringBuilder sb = new StringBuilder();
        RequestClient.class.getName();
        (new String[1])[0] = sb.append("failure, exception => ").append(StackTraces.stackTraceToString(cause)).toString();
        FlexLog.setup();
    }

    @Override
    public void onSuccess(byte[] payload) {
        String result;
        // Same header rule: with AppUtils disabled, the first 8 bytes are dropped, and a shorter
        // payload throws.
        if (AppUtils.isEnabled()) {
            result = RequestClient.parseResponse(payload);
        } else {
            // the first 8 bytes are a header and are skipped
            result = RequestClient.decodeSpecialChars(new String(payload, 8, payload.length - 8));
        }
        StringBuilder sb = new StringBuilder();
        RequestClient.class.getName();
        (new String[1])[0] = sb.append("response => ").append(result).toString();
        FlexLog.setup();
        // The listener is reached only through clearStorage here.
        RequestClient.clearStorage(result, this.listener);
    }

    @Override
    public void onStart() {
    }
}
