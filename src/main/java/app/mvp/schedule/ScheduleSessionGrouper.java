/*
 * Combines a list of schedule features with a registration ticket into one Triple. The first
 * element holds the sessions that RegistrationTicketFilter accepts for the ticket, mapped through
 * SessionRegistrationMapper. The second holds one time zone per schedule, in list order. The third
 * holds the distinct start dates of the sessions the presenter allows, in ascending order.
 */
package app.mvp.schedule;

import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.SessionExtensionsKt;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.schedule.DaySessionsFlatMapper;
import com.brivivel.android.app.mvp.schedule.TicketRegistrationPresenterImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import kotlin.Triple;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

import rx.functions.Func2;

public final class ScheduleSessionGrouper<T1, T2, R> implements Func2 {
    public final TicketRegistrationPresenterImpl presenter;

    public ScheduleSessionGrouper(TicketRegistrationPresenterImpl ticketRegistrationPresenterImpl) {
        this.presenter = ticketRegistrationPresenterImpl;
    }

    // Returns the ticket's sessions, the schedules' time zones and the sorted dates of the allowed sessions.
    @Override
    public Object call(Object first, Object second) {
        List schedules = (List) first;
        RegistrationTicket registrationTicket = (RegistrationTicket) second;
        // The capacity is the list's size; the default of 10 applies only to iterables that are
        // not collections.
        ArrayList zones = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(schedules, 10));
        Iterator iterator = schedules.iterator();
        while (iterator.hasNext()) {
            // ZoneId.of throws DateTimeException for a malformed or unknown zone id, which fails
            // the whole combine.
            zones.add(ZoneId.of(((ScheduleFeature) iterator.next()).settings().timeZone()));
        }
        TicketRegistrationPresenterImpl ticketRegistrationPresenterImpl = this.presenter;
        // Allowed sessions are picked by the presenter's registering ticket ID, not by the ticket
        // argument.
        Sequence allowedSessions = ticketRegistrationPresenterImpl.getAllowedSessions(schedules,
                ticketRegistrationPresenterImpl.getRegisteringTicketID());
        // Only the keys of this map are used below. Two sessions on the same local day share one
        // key, and a session on the next day adds a second key.
        LinkedHashMap grouped = new LinkedHashMap<>();
        for (Iterator sessionIterator = allowedSessions.iterator(); sessionIterator.hasNext();) {
            Object session = sessionIterator.next();
            // All sessions use the one zone CollectionsKt.first takes from the list, not their own schedule's
            // zone.
            LocalDate date = SessionExtensionsKt.startTimeRelativeTo((Session) session, (ZoneId) CollectionsKt.first(zones)).toLocalDate();
            Object group = grouped.get(date);
            if (group == null) {
                group = new ArrayList<>();
                grouped.put(date, group);
            }
            ((List) group).add(session);
        }
        // The key set is copied and sorted ascending, which discards insertion order. With no
        // allowed sessions the list is empty.
        List dates = CollectionsKt.sorted(CollectionsKt.toList(grouped.keySet()));
        // Walks every session of every day of every schedule. Null results from
        // SessionRegistrationMapper are dropped by mapNotNull.
        List sessions = SequencesKt.toList(SequencesKt.mapNotNull(SequencesKt.filter(SequencesKt.flatMap(SequencesKt.flatMap(CollectionsKt.asSequence(schedules), ScheduleFeatureDaysMapper.INSTANCE),
                DaySessionsFlatMapper.INSTANCE), new RegistrationTicketFilter(registrationTicket)),
                new SessionRegistrationMapper(this, registrationTicket)));
        return new Triple<>(sessions, zones, dates);
    }
}
