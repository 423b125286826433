/*
 * Stateless mapper shared through INSTANCE. It turns a string into a Uri by passing a Uri.parse
 * supplier to Utils.nullSafe.
 */
package app.presenter.settings;

import android.net.Uri;

import com.brivivel.android.app.utils.Utils;

import rx.functions.Func1;

public final class UriParseFunction implements Func1<String, Uri> {
    public static final UriParseFunction INSTANCE = new UriParseFunction();

    @Override
    public Uri call(String uri) {
        return Utils.nullSafe(() -> Uri.parse(uri));
    }
}
