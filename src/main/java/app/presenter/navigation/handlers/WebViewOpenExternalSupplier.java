/*
 * Reports, each time it is called, the openExternal flag from the held web view feature's webview
 * settings.
 */
package app.presenter.navigation.handlers;

import com.brivivel.android.app.model.features.guide.WebViewFeature;

import rx.functions.Func0;

public final class WebViewOpenExternalSupplier implements Func0<Boolean> {
    public final WebViewFeature webViewFeature;

    public WebViewOpenExternalSupplier(WebViewFeature webViewFeature) {
        this.webViewFeature = webViewFeature;
    }

    @Override
    public Boolean call() {
        // Read on each call rather than cached at construction.
        return webViewFeature.webview().openExternal();
    }
}
