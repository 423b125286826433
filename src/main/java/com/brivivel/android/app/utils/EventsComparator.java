package com.brivivel.android.app.utils;

import com.brivivel.android.app.model.events.Event;

import org.threeten.bp.LocalDate;

import java.util.Comparator;

/**
 * Orders of the events lists, by the dates on the events' cards. An event without the date that
 * an order reads comes last.
 */
public final class EventsComparator {

    private EventsComparator() {
    }

    /**
     * The soonest upcoming first.
     */
    public static Comparator<Event> future() {
        return Comparator.comparing(EventsComparator::start, Comparator.nullsLast(Comparator.naturalOrder()));
    }

    /**
     * The latest ended first.
     */
    public static Comparator<Event> past() {
        return Comparator.comparing(EventsComparator::end, Comparator.nullsLast(Comparator.reverseOrder()));
    }

    /**
     * The events running on the day first, then those to come, soonest first, then those over,
     * latest first.
     */
    public static Comparator<Event> forDate(LocalDate day) {
        return Comparator.comparing((Event event) -> phase(event, day))
                .thenComparing((first, second) -> phase(first, day) == 2 ? past().compare(first, second)
                        : future().compare(first, second));
    }

    /**
     * 0 running on the day, 1 to come, 2 over.
     */
    private static int phase(Event event, LocalDate day) {
        final LocalDate start = start(event);
        final LocalDate end = end(event) != null ? end(event) : start;
        if (start != null && start.isAfter(day)) {
            return 1;
        }
        if (end != null && end.isBefore(day)) {
            return 2;
        }
        return 0;
    }

    private static LocalDate start(Event event) {
        return TimeUtils.toLocalDate(event.card().startDate());
    }

    private static LocalDate end(Event event) {
        return TimeUtils.toLocalDate(event.card().endDate());
    }
}
