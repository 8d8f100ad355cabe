/*
 * Loads the server reply as application config and then relays it to the listener. onStart sends
 * the stored tag to the listener as text. onSuccess decodes the payload, passes it to
 * AppConfig.loadXml and only then gives the listener its bytes. Failures are reported through
 * RequestClient.reportError before the failure message is built.
 */
package com.quaberix.flexcoder2.data;

import com.quaberix.flexcoder.net.HttpResponseCallback;
import com.quaberix.flexcoder2.c.ResponseHandler;
import com.quaberix.flexcoder2.config.AppConfig;
import com.quaberix.flexcoder2.util.AppUtils;
import com.quaberix.flexcoder2.util.FlexLog;
import com.quaberix.flexcoder2.util.StackTraces;

final class RelayCallback extends HttpResponseCallback {
    final RequestClient sender;
    private final ResponseHandler listener;
    /**
     * Text delivered to the listener through handleText when the request starts.
     */
    private final String tag;

    RelayCallback(final RequestClient sender, final ResponseHandler listener, final String tag) {
        this.sender = sender;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void onFailure(Throwable cause) {
        RequestClient.reportError(new Exception(cause), this.listener);
        StringBuilder sb = new StringBuilder();
        RequestClient.class.getName();
        (new String[1])[0] = sb.append("failure, exception => ").append(StackTraces.stackTraceToString(cause)).toString();
        FlexLog.setup();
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
        StringBuilder sb = new StringBuilder();
        RequestClient.class.getName();
        (new String[1])[0] = sb.append("response => ").append(result).toString();
        FlexLog.setup();
        AppConfig.getInstance();
        AppConfig.loadXml(result);
        // getBytes uses the platform default charset, so the listener receives the decoded string
        // re-encoded, not the original payload.
        this.listener.handleBytes(result.getBytes());
    }

    @Override
    public void onStart() {
        this.listener.handleText(this.tag);
    }
}
