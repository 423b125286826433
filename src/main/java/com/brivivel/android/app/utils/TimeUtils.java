package com.brivivel.android.app.utils;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

import com.brivivel.android.app.model.events.Event;

import java.util.Date;
import java.util.Locale;

/**
 * Times and dates as the screens show them, in the device's locale and clock format.
 */
public final class TimeUtils {

    /**
     * The day of a date in this device's zone; null for null.
     */
    public static LocalDate toLocalDate(Date date) {
        return date == null ? null : DateTimeUtils.toInstant(date).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * "5 minutes ago", "Yesterday" and so on, for a time in epoch milliseconds.
     */
    public static String getRelativeTimeSpanString(long time, Context context) {
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * How long ago a local time was, relative to now.
     */
    public static String aLongTimeAgoIn(LocalDateTime time, Context context) {
        final long millis = time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return getRelativeTimeSpanString(millis, context);
    }

    /**
     * "Mar 5".
     */
    public static DateTimeFormatter monthDayFormatter(Context context) {
        return DateTimeFormatter.ofPattern("MMM d", locale(context));
    }

    /**
     * "14:30" or "2:30 PM", as the device's clock is set.
     */
    public static String formatLocalTime(Context context, LocalDateTime time) {
        final String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a";
        return time.format(DateTimeFormatter.ofPattern(pattern, locale(context)));
    }

    /**
     * "Mar 5, 2026".
     */
    public static String formatLocalDate(Context context, LocalDateTime time) {
        return time.format(DateTimeFormatter.ofPattern("MMM d, yyyy", locale(context)));
    }

    /**
     * A video's length in seconds as "4:05", or "1:02:03" from an hour on.
     */
    public static String durationToString(long seconds) {
        final long hours = seconds / 3600;
        final long minutes = seconds % 3600 / 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60)
                : String.format(Locale.US, "%d:%02d", minutes, seconds % 60);
    }

    /**
     * A moment in epoch milliseconds as the device shows a date with its time.
     */
    public static String formatDateTime(Context context, long millis) {
        return DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }

    /**
     * An event's days, "March 5 – 7, 2026"; null without a start.
     */
    public static String getDateSpan(Context context, Date start, Date end) {
        return dateSpan(context, start, end, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    /**
     * An event's days in short, "Mar 5 – 7".
     */
    public static String getShortDateSpan(Context context, Date start, Date end) {
        return dateSpan(context, start, end, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
    }

    private static String dateSpan(Context context, Date start, Date end, int flags) {
        if (start == null) {
            return null;
        }
        final long endMillis = end == null ? start.getTime() : end.getTime();
        return DateUtils.formatDateRange(context, start.getTime(), endMillis, flags);
    }

    /**
     * Whether now lies between the event's start and end.
     */
    public static boolean isHappeningNow(Event event) {
        final Date start = event.card().startDate();
        final Date end = event.card().endDate();
        final long now = System.currentTimeMillis();
        return start != null && end != null && start.getTime() <= now && now <= end.getTime();
    }

    private static Locale locale(Context context) {
        return context.getResources().getConfiguration().locale;
    }
}
