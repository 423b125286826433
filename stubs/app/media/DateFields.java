/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Dates in UTC: built from their fields (month 1 to 12) and counted in ticks of 100 ns since 0001-01-01.
 */
public class DateFields {
    private static final long TICKS_AT_UNIX_EPOCH = 621355968000000000L;

    public static Date create(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar.getTime();
    }

    public static long toTicks(Date date) {
        return date.getTime() * 10000L + TICKS_AT_UNIX_EPOCH;
    }

    private static int field(Date date, int field) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(date);
        return calendar.get(field);
    }

    public static int getYear(Date date) { return field(date, Calendar.YEAR); }
    public static int getMonth(Date date) { return field(date, Calendar.MONTH) + 1; }
    public static int getDay(Date date) { return field(date, Calendar.DAY_OF_MONTH); }
    public static int getHour(Date date) { return field(date, Calendar.HOUR_OF_DAY); }
    public static int getMinute(Date date) { return field(date, Calendar.MINUTE); }
    public static int getSecond(Date date) { return field(date, Calendar.SECOND); }
}
