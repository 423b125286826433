/*
 * Deferred getter for a badge's first name from its attrs, read when called, for use where a Func0
 * supplier is expected.
 */
package app.rx.functions;

import com.brivivel.android.app.model.profile.Badge;

import rx.functions.Func0;

public final class BadgeFirstName implements Func0<String> {
    public final Badge badge;
    public BadgeFirstName(Badge badge) {
        this.badge = badge;
    }
    @Override
    public final String call() {
        return badge.attrs().firstName();
    }
}
