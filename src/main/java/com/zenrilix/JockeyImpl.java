package com.zenrilix;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Catches the page's "jockey://" URLs in its WebViewClient, dispatches them to the handlers by
 * event type and answers the page by evaluating JavaScript.
 */
public class JockeyImpl implements Jockey {

    /**
     * Keyed by event type: on with a type already present replaces its handler, and messages whose
     * type has no entry are dropped with no callback.
     */
    private final Map<String, JockeyHandler> handlers = new HashMap<String, JockeyHandler>();
    private WebViewClient delegate;
    /**
     * Id given to each event sent by send, so the first one sent is 0; it is not synchronized.
     */
    private int messageCount;

    public static Jockey getDefault() {
        return new JockeyImpl();
    }

    @Override
    public void on(String type, JockeyHandler handler) {
        handlers.put(type, handler);
    }

    @Override
    public void off(String type) {
        handlers.remove(type);
    }

    @Override
    public void send(String type, WebView toWebView, Object withPayload) {
        // A null payload goes out as {} so the script never receives null.
        String payload = withPayload == null ? "{}" : JSON.toJSONString(withPayload);
        // The type is JSON-encoded so quotes in it stay inside a string literal; for example
        // send("ping", view, null) with the count at 3 runs Jockey.trigger("ping", 3, {}).
        evaluate(toWebView, "Jockey.trigger(" + JSON.toJSONString(type) + ", " + messageCount++ + ", "
                + payload + ")");
    }

    @Override
    public void configure(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new JockeyWebViewClient());
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        delegate = client;
    }

    private void evaluate(WebView webView, String script) {
        webView.loadUrl("javascript:" + script);
    }

    /**
     * Handles "jockey://event/ID?JSON": runs the handler of the message's type, then tells the
     * page the event was handled. Other hosts (callbacks of sent events) need no answer.
     */
    private void processMessage(WebView webView, String url) {
        String[] parts = url.substring((SCHEME + "://").length()).split("\\?", 2);
        if (!"event".equals(parts[0].split("/")[0]) || parts.length < 2) {
            return;
        }
        // The query is percent-decoded before parsing; the reply uses the id from the JSON, not
        // the one in the path.
        JSONObject envelope = JSON.parseObject(Uri.decode(parts[1]));
        JockeyHandler handler = handlers.get(envelope.getString("type"));
        if (handler == null) {
            return;
        }
        JSONObject payload = envelope.getJSONObject("payload");
        // The handler gets its own HashMap, so edits to it leave the envelope alone; a missing
        // payload becomes an empty map.
        handler.perform(payload == null ? new HashMap<Object, Object>()
                : new HashMap<Object, Object>(payload));
        evaluate(webView, "Jockey.triggerCallback(\"" + envelope.getString("id") + "\")");
    }

    private class JockeyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && url.startsWith(SCHEME + "://")) {
                processMessage(view, url);
                return true;
            }
            // Returning false lets the WebView load the URL itself when there is no delegate.
            return delegate != null && delegate.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (delegate != null) {
                delegate.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (delegate != null) {
                delegate.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }
}
