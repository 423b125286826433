/*
 * Deferred supplier that returns a web-view feature's URL when called; the feature must be a
 * WebViewFeature, otherwise the cast throws on call rather than at construction.
 */
package app.navigation.switcher;

import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.guide.WebViewFeature;

import rx.functions.Func0;

public final class WebViewUrlFunc implements Func0 {

    public final Feature feature;

    public WebViewUrlFunc(Feature feature) {
        this.feature = feature;
    }

    @Override
    public final Object call() {
        return ((WebViewFeature) feature).webview().url();
    }
}
