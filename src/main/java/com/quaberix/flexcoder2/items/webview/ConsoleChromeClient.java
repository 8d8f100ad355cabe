/*
 * Routes the WebView's JavaScript console to FlexLog: error-level messages go to FlexLog.logError,
 * and every other level, like each progress change, only calls FlexLog.teardown.
 */
package com.quaberix.flexcoder2.items.webview;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quaberix.flexcoder2.util.FlexLog;

public final class ConsoleChromeClient extends WebChromeClient {

    @Override
    public final boolean onConsoleMessage(ConsoleMessage message) {
        String msg = message.message();
        // Only ERROR messages reach the error log with their text; warnings, info and debug
        // messages are not written anywhere by this class.
        if(message.messageLevel() == ConsoleMessage.MessageLevel.ERROR){
            FlexLog.logError(msg);
        }else{
            FlexLog.teardown();
        }
        // Returns the base class's result, so the platform's default console handling still
        // applies.
        return super.onConsoleMessage(message);
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        String logLine = "WebViewChromeClient_ProgressChanged; progress => " + newProgress;
        FlexLog.teardown();
        super.onProgressChanged(view, newProgress);
    }
    
}
