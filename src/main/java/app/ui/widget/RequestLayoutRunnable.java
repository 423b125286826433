/*
 * Runnable that, when run, asks for a new layout pass on the web view held by the
 * FrameWebView.LayoutCallback.
 */
package app.ui.widget;

import com.brivivel.android.app.widget.FrameWebView;

public final class RequestLayoutRunnable implements Runnable {

    public final FrameWebView.LayoutCallback owner;

    public RequestLayoutRunnable(FrameWebView.LayoutCallback ownwer) {
        this.owner = ownwer;
    }

    @Override
    public void run() {
        // Lays out the enclosing FrameWebView again
        owner.getWebView().requestLayout();
    }

}
