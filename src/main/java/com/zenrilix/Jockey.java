package com.zenrilix;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Messages between a page in a WebView and the app. The page sends an event by loading
 * "jockey://event/ID?JSON" (JSON: {"id":..,"type":..,"payload":{..}}); the app runs the handler
 * registered for its type and answers Jockey.triggerCallback(ID). The app sends an event by
 * calling the page's Jockey.trigger(type, id, payload).
 */
public interface Jockey {

    String SCHEME = "jockey";

    void on(String type, JockeyHandler handler);

    void off(String type);

    void send(String type, WebView toWebView, Object withPayload);

    /**
     * Enables JavaScript and installs the WebViewClient that catches the page's messages.
     */
    void configure(WebView webView);

    /**
     * The client that gets every URL and callback that is not a Jockey message; null for none.
     */
    void setWebViewClient(WebViewClient client);
}
