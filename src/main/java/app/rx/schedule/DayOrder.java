/*
 * Orders days by ascending date, using the date type's own compareTo. A null date on the first day
 * throws NullPointerException.
 */
package app.rx.schedule;

import com.brivivel.android.app.model.features.items.Day;

import java.util.Comparator;

public final class DayOrder implements Comparator<Day> {

    public static final DayOrder INSTANCE = new DayOrder();

    @Override
    public int compare(Day day1, Day day2) {
        return day1.date().compareTo(day2.date());
    }
}
