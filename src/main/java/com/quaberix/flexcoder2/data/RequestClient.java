/*
 * Sends app requests through RequestSender bound to DynamicActivity.instance and turns encrypted
 * replies into text. post and postBinary send a multipart body when ConfigLoader reports
 * attachments, and otherwise an eight-digit length prefix followed by the body. get and
 * getWithCallback issue GET requests. Every URL passes through AppUtils.encodeTurkishChars first.
 * parseResponse strips an 8-byte header, AES-decrypts the rest and maps escape sequences back to
 * characters. One shared instance is created lazily by getInstance.
 */
package com.quaberix.flexcoder2.data;

import android.util.Log;

import com.quaberix.flexcoder.http.AttachmentBody;
import com.quaberix.flexcoder.http.RequestSender;
import com.quaberix.flexcoder.http.StreamBody;
import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.activities.StringIds;
import com.quaberix.flexcoder2.c.ResponseHandler;
import com.quaberix.flexcoder2.config.AppConfig;
import com.quaberix.flexcoder2.config.ConfigLoader;
import com.quaberix.flexcoder2.config.AppUtils;
import com.quaberix.flexcoder2.util.FlexLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class RequestClient {
    private static RequestClient instance;
    /**
     * url, body, attachments and callback are set only on the attachment path and keep the last
     * multipart request on the shared instance.
     */
    String url;
    String body;
    Hashtable attachments;
    ResponseHandler callback;
    private final String table = DynamicActivity.instance.getString(StringIds.p_URL);

    private RequestClient() {
    }

    /**
     * Creation runs under the class lock, so concurrent first calls receive the same instance.
     */
    public static synchronized RequestClient getInstance() {
        RequestClient requestClient;
        synchronized (RequestClient.class) {
            if (com.quaberix.flexcoder2.util.AppUtils.isNull(instance)) {
                instance = new RequestClient();
            }
            requestClient = instance;
        }
        return requestClient;
    }

    public static synchronized void reset() {
        RequestClient current = instance;
        com.quaberix.flexcoder2.util.AppUtils.warmUp();
    }

    /**
     * Replacements run in sequence, and "^^" is replaced first. For example, "^^C" becomes "'C"
     * rather than the "^C" replacement. "&#65279;" is removed entirely. A null argument throws
     * NullPointerException.
     */
    public static String decodeSpecialChars(String xml) {
        return xml.replace("^^", "'").replace("^C", "\u00c7").replace("^O", "\u00d6")
                .replace("^S", "\u015e").replace("^I", "\u0130").replace("^G", "\u011e")
                .replace("^U", "\u00dc").replace("^c", "\u00e7").replace("^o", "\u00f6")
                .replace("^s", "\u015f").replace("^i", "\u0131").replace("^g", "\u011f")
                .replace("^u", "\u00fc").replace("&#8211;", "-").replace("&#8212;", "\u2014")
                .replace("&#8216;", "\u2018").replace("&#8217;", "\u2019")
                .replace("&#8218;", "\u201a").replace("&#8220;", "\u201c")
                .replace("&#8221;", "\u201d").replace("&#8226;", "\u2022")
                .replace("&#8230;", "\u2026").replace("&#8240;", "\u2030")
                .replace("&#8364;", "\u20ac").replace("&#8482;", "\u2122")
                .replace("&#65279;", "");
    }

    // passes the exception on to the handler
    protected static void reportError(Exception ex, ResponseHandler handler) {
        // A null handler drops the error without notice.
        if (handler != null) {
            handler.handleError(ex, false);
        }
    }

    // sends the body together with the attachments
    private void sendMultipart(String url, byte[] body, Hashtable attachments, ResponseHandler handler) {
        RequestSender.post(DynamicActivity.instance, AppUtils.encodeTurkishChars(url), new AttachmentBody(body, attachments), new DebugResponseHandler(this, handler));
    }

    /**
     * Expects at least 8 bytes. A shorter reply makes a negative array size, and that or any
     * decryption failure returns an empty string. Bytes become text in the platform default
     * charset.
     */
    static String parseResponse(byte[] resp) {
        try {
            byte[] byl = new byte[resp.length - 8];
            for (int i1 = 8; i1 < resp.length; i1++) {
                byl[i1 - 8] = resp[i1];
            }
            byte[] bytes = AppUtils.decryptAes(byl);
            String str = new String(bytes);
            str = decodeSpecialChars(str);
            // Every decoded reply is written to the error log.
            Log.e("", str);
            return str;
        } catch (Exception ex) {
        }
        return "";
    }

    // sends the body prefixed with its length padded to eight digits
    private void sendRaw(String url, byte[] body, ResponseHandler handler) {
        // A 123-byte body is prefixed with "00000123"; a null body sends an empty stream with no
        // prefix.
        String str = "";
        if (body != null) {
            str = Integer.toString(body.length);
            for (; str.length() < 8; str = "0" + str) {
            }
        }

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            os.write(str.getBytes());
            if (body != null) {
                os.write(body);
            }
        } catch (IOException io) {
            io.printStackTrace();
        }
        RequestSender.post(DynamicActivity.instance, AppUtils.encodeTurkishChars(url), new StreamBody(os), new LoggingResponseHandler(this, handler));
    }

    public static void cancelAll() {
        // Cancels the requests RequestSender holds for the activity context.
        RequestSender.cancelRequests(DynamicActivity.instance);
    }

    /**
     * The handler must be non-null; "Ok" is delivered synchronously once the reply is loaded.
     */
    public static void clearStorage(String key, ResponseHandler handler) {
        AppConfig.getInstance();
        AppConfig.loadXml(key);
        handler.handleBytes("Ok".getBytes());
    }

    public final void get(String path, ResponseHandler handler) {
        String[] p = { RequestClient.class.getName(), "go", "getRequest" };
        FlexLog.teardown();
        // Unlike getWithCallback, the path is also handed to the callback object.
        RequestSender.get(DynamicActivity.instance, AppUtils.encodeTurkishChars(path), new RelayCallback(this, handler, path));
    }

    public final void post(String path, String requestBody, ResponseHandler handler) {
        // Attachments come from ConfigLoader, not from the caller. A non-empty table switches to
        // the multipart path, and the method returns right after sending.
        Hashtable attachments = ConfigLoader.getInstance().getAttachments();
        if (attachments != null && attachments.size() > 0) {
            this.url = path;
            this.body = requestBody;
            this.attachments = attachments;
            this.callback = handler;
            // The body string is converted with the platform default charset.
            sendMultipart(this.url, requestBody.getBytes(), this.attachments, this.callback);
            String[] p = { RequestClient.class.getName(), "go", "postRequest", "have attachments" };
            FlexLog.teardown();
            return;
        }

        sendRaw(path, requestBody.getBytes(), handler);
        String[] p = { RequestClient.class.getName(), "go", "postRequest" };
        FlexLog.teardown();
    }

    public final void postBinary(String path, byte[] body, ResponseHandler handler) {
        Hashtable attachments = ConfigLoader.getInstance().getAttachments();
        if (attachments != null && attachments.size() > 0) {
            this.url = path;
            // The field keeps the body as a String, while the original bytes are what is sent.
            this.body = new String(body);
            this.attachments = attachments;
            this.callback = handler;

            RequestClient.class.getName();
            String[] p = { "have attachement/s", "Attachments size" + attachments.size() };
            FlexLog.setup();

            this.sendMultipart(path, body, this.attachments, handler);
            return;
        }

        sendRaw(path, body, handler);
        String[] p = { RequestClient.class.getName(), "go", "postRequest" };
        FlexLog.teardown();
    }

    public final void getWithCallback(String path, ResponseHandler handler) {
        RequestSender.get(DynamicActivity.instance, AppUtils.encodeTurkishChars(path), new SimpleCallback(this, handler));
        String[] p = { RequestClient.class.getName(), "go", "getRequest" };
        FlexLog.teardown();
    }
}
