package com.brivivel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.ui.widget.RequestLayoutRunnable;

/**
 * A web view for HTML descriptions inside a list; the page reports when its content resizes, and
 * the view lays itself out again to fit it.
 */
public class FrameWebView extends WebView {

    public FrameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new LayoutCallback(), "layoutCallback");
    }

    public void loadHtml(String html) {
        loadDataWithBaseURL(null,
                html + "<script>new ResizeObserver(function(){layoutCallback.onResize();}).observe(document.body);</script>",
                "text/html", "utf-8", null);
    }

    /**
     * Called by the page from its own thread; the layout runs on the view's thread.
     */
    public class LayoutCallback {
        @JavascriptInterface
        public void onResize() {
            post(new RequestLayoutRunnable(this));
        }

        public FrameWebView getWebView() {
            return FrameWebView.this;
        }
    }
}
