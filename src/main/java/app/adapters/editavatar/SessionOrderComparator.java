/*
 * Orders profile sessions for display: the current session sorts before the others, and
 * non-current sessions follow the natural order of their tokens.
 */
package app.adapters.editavatar;

import com.brivivel.android.app.model.profile.ProfileSession;

import java.util.Comparator;

public final class SessionOrderComparator implements Comparator {
    public static final SessionOrderComparator INSTANCE = new SessionOrderComparator();

    // Current session first, the rest ordered by token.
    @Override
    public int compare(Object o1, Object o2) {
        ProfileSession session = (ProfileSession) o1;
        ProfileSession session2 = (ProfileSession) o2;
        if (session.current()) {
            return -1;
        }
        if (session2.current()) {
            return 1;
        }
        // For example, with neither session current and tokens "b" and "a", compareTo returns a
        // positive value, so "a" is placed first.
        return session.token().compareTo(session2.token());
    }
}
