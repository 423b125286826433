/*
 * Schedules, cancels and shows reminder notifications for sessions. setAlarm packs a session's
 * details into a broadcast intent and sets an exact wake-up alarm. When the alarm fires, onReceive
 * turns those extras into a notification whose tap opens the session screen in ModalEventActivity.
 * The session id keeps sessions apart: it is the alarm intent's category, the request code of the
 * tap intent and part of the notification tag. registerRemindersChannel has to run before
 * notifications on O and later, because the builder posts to its channel id.
 */
package com.brivivel.android.app.receivers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.data.reductor.ReminderInfo;
import com.brivivel.android.app.fragments.schedule.SessionFragment;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.SessionParams;
import com.brivivel.android.app.utils.Reminder;
import com.brivivel.android.app.utils.Utils;

import timber.log.Timber;

public class ReminderReceiver extends BroadcastReceiver {

    private static final String SESSION_REMINDERS_CHANNEL_ID = "session_reminders_channel_id";
    private static final String SESSION_TITLE = "session_title";
    private static final String REMINDER_MIN = "reminder_in_minutes";
    private static final String EVENT_ID = "eventId";
    private static final String APP_ID = "appId";
    private static final String SESSION_ID = "session_id";

    private static final String BRIVIVEL_REMINDER_ACTION = "BRIVIVEL.REMINDER_ACTION";
    private static final int REMINDER_ID = 465;

    @Override public void onReceive(Context context, Intent intent) {
        String appId = intent.getStringExtra(APP_ID);
        String eventId = intent.getStringExtra(EVENT_ID);
        String sessionId = intent.getStringExtra(SESSION_ID);
        String sessionTitle = intent.getStringExtra(SESSION_TITLE);
        // When the minutes extra is missing, the value falls back to Reminder.MIN_10's minutes.
        int minutes = intent.getIntExtra(REMINDER_MIN, Reminder.MIN_10.getMinutes());

        // Without a session id there is nothing to open or tag, so the alarm is logged and
        // dropped.
        if(sessionId == null) {
            Timber.w("Session id is null in Reminder receiver. Just ignoring it, but please investigate, other extras:(%s, %s, %s)",
                       appId, eventId, sessionTitle);
            return;
        }
        // An event id equal to "s_" plus the app id is passed on as null. For example, appId "42"
        // with eventId "s_42" gives null, while "e_7" is kept.
        eventId = eventId != null && eventId.equals("s_" + appId) ? null : eventId;

        Intent sessionIntent = ModalEventActivity.intent(context, appId, eventId, ContentSwitcherCompat.asFragment(
            SessionParams.create(sessionId),
            SessionFragment.class
        ));

        // The session id's hash serves as the request code, which keeps each session's tap intent
        // a separate PendingIntent. FLAG_UPDATE_CURRENT refreshes its extras if one already
        // exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, sessionId.hashCode(), sessionIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String notificationText = context.getString(R.string.s_in_d_minutes, sessionTitle, minutes);
        ReminderReceiver.notify(context, sessionId, notificationText, notificationText, pendingIntent);
    }

    /**
     * Alarms for different sessions differ only by this category, since they all use request code
     * 0 and extras play no part in intent matching. cancel depends on rebuilding this exact
     * intent.
     */
    private static Intent createReminderIntent(Context context, String sessionId) {
        Intent intent = new Intent(context, ReminderReceiver.class);
        intent.setAction(BRIVIVEL_REMINDER_ACTION);
        intent.addCategory(sessionId);
        return intent;
    }

    public static void setAlarm(Context context, ReminderInfo info) {
        final long alarmMillis = info.getAlarmTime();
        // Times already in the past are skipped without any signal, so no stale reminder fires.
        if(alarmMillis > System.currentTimeMillis()) {
            Intent intent = createReminderIntent(context, info.getSessionId());
            intent.putExtra(SESSION_ID, info.getSessionId());
            intent.putExtra(SESSION_TITLE, info.getSessionTitle());
            intent.putExtra(APP_ID, info.getAppId());
            intent.putExtra(EVENT_ID, info.getEventId());
            intent.putExtra(REMINDER_MIN, info.getReminder().getMinutes());
            PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP uses wall-clock time and wakes the device so the reminder appears at the
            // exact moment.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmMillis, pendingIntent);
        }
    }

    public static void cancel(Context context, ReminderInfo info) {
        cancel(context, info.getSessionId());
    }

    /**
     * Only the session id is needed, because intent matching ignores the extras that setAlarm
     * added.
     */
    public static void cancel(Context context, String sessionId) {
        Intent intent = createReminderIntent(context, sessionId);
        PendingIntent pendingIntent =
            PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * The same text arrives as both ticker and title. It becomes the collapsed content text and
     * the expanded big text, and the app name is the heading.
     */
    private static void notify(
        Context context,
        String sessionId,
        String ticker,
        String title,
        PendingIntent contentIntent
    ) {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder =
            new NotificationCompat.Builder(context, SESSION_REMINDERS_CHANNEL_ID)
                .setSound(uri)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(ticker)
                .setSmallIcon(R.drawable.ic_reminder_statusbar)
                .setContentIntent(contentIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(title))
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL);

        Notification notification = builder.build();

        final NotificationManager notificationManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The tag plus a fixed id gives one notification per session, so a second reminder for the
        // same session replaces the first instead of stacking.
        final String tag = "reminder_" + sessionId;
        notificationManager.notify(tag, REMINDER_ID, notification);
    }

    public static void registerRemindersChannel(Context context) {
        // Channels exist only from O on; earlier releases ignore the builder's channel id. High
        // importance lets the reminder show as a heads-up notification.
        if(Utils.isAtLeastO()) {
            String channelName = context.getString(R.string.notification_channel_session_reminders);
            NotificationChannel channel =
                new NotificationChannel(SESSION_REMINDERS_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.enableVibration(true);

            NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
