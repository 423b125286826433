/*
 * Supplies the icon URL of a fixed appearance lazily; the lookup runs only when call() is invoked,
 * not when the function is built.
 */
package app.listeners;

import com.brivivel.android.app.model.config.Appearance;

import rx.functions.Func0;

public final class AppearanceIconUrlFunc implements Func0 {

    public final Appearance appearance;

    public AppearanceIconUrlFunc(Appearance appearance) {
        this.appearance = appearance;
    }

    @Override
    public final Object call() {
        return appearance.icon().getURL();
    }
}
