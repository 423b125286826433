/*
 * Supplies the last name stored in the badge's attrs; the lookup happens only when call is
 * invoked.
 */
package app.rx.functions;

import com.brivivel.android.app.model.profile.Badge;

import rx.functions.Func0;

public final class BadgeLastName implements Func0<String> {
    public final Badge badge;
    public BadgeLastName(Badge badge) {
        this.badge = badge;
    }
    @Override
    public final String call() {
        return badge.attrs().lastName();
    }
}
