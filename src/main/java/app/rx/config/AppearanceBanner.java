/*
 * Returns the URL of an appearance's banner image, looked up again on every call.
 */
package app.rx.config;

import com.brivivel.android.app.model.config.Appearance;

import rx.functions.Func0;

public final class AppearanceBanner implements Func0<String> {

    public final Appearance appearance;

    public AppearanceBanner(Appearance appearance) {
        this.appearance = appearance;
    }

    @Override
    public String call() {
        // Throws NullPointerException when banner() returns null.
        return appearance.banner().getURL();
    }
}
