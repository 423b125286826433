/*
 * Sorts sessions by ascending start time, using the natural order of the start time. Tied sessions
 * compare as 0, so a stable sort keeps their input order.
 */
package app.rx.schedule;

import com.brivivel.android.app.model.features.items.Session;

import java.util.Comparator;

public final class SessionOrder implements Comparator<Session> {

    public static final SessionOrder INSTANCE = new SessionOrder();

    @Override
    public int compare(Session session1, Session session2) {
        return session1.startTime().compareTo(session2.startTime());
    }
}
