package com.brivivel.android.app.utils;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

import java.util.Locale;

/**
 * Times and dates as the screens show them, in the device's locale and clock format.
 */
public final class TimeUtils {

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

    private static Locale locale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    /**
     * The date and time of the moment, in the device's format.
     */
    public static String formatDateTime(Context context, long timestamp) {
        return DateUtils.formatDateTime(context, timestamp, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }
}
