/*
 * Returns the URL of an appearance's icon image, looked up again on every call.
 */
package app.rx.config;

import com.brivivel.android.app.model.config.Appearance;

import rx.functions.Func0;

public final class AppearanceIcon implements Func0<String> {

    public final Appearance appearance;

    public AppearanceIcon(Appearance appearance) {
        this.appearance = appearance;
    }

    @Override
    public String call() {
        // Throws NullPointerException when icon() returns null.
        return appearance.icon().getURL();
    }
}
