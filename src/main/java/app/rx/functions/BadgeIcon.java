/*
 * Supplier returning the icon string of the given badge's attrs, read each time call runs.
 */
package app.rx.functions;

import com.brivivel.android.app.model.profile.Badge;

import rx.functions.Func0;

public final class BadgeIcon implements Func0<String> {
    public final Badge badge;
    public BadgeIcon(Badge badge) {
        this.badge = badge;
    }
    @Override
    public final String call() {
        return badge.attrs().icon();
    }
}
