/*
 * Tracks usage sessions in default shared preferences and applies queued window transitions. For
 * the app as a whole and, when an event id is injected, for that event, onStart and onNewIntent
 * decide whether a new session begins and report it through the Keen helper and Logbook, while
 * onStop and onNewIntent record the time of the last user action. A session begins when more than
 * 30 seconds have passed since the last recorded stop, or when the stored markers show a start
 * without a matching stop. onCreate and onNewIntent take the next transition from
 * ActivityTransitionQueue, and onResume starts its postponed part.
 */
package com.brivivel.android.app.activities.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.analytics.keen.BaseKeenHelper;
import com.brivivel.android.app.dagger.annotations.EventId;
import com.brivivel.android.app.ui.navigation.transition.ActivityTransitionQueue;
import com.brivivel.android.app.ui.navigation.transition.PendingWindowTransition;
import com.brivivel.android.app.utils.AppMetadataHelper;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import io.keen.client.java.KeenClient;

import javax.inject.Inject;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Key prefixes; the origin (APP or an event id) is appended, so each origin keeps its own pair
     * of timestamps.
     */
    private static final String LAST_SESSION_START = "last_activity_start_";
    private static final String LAST_USER_ACTION = "last_activity_stop_";

    /**
     * Milliseconds that must pass after a recorded stop before the next start counts as a new
     * session.
     */
    private static final int TIMEOUT_FOR_NEW_SESSION = 30000;

    /**
     * Time this class was loaded in the current process. An open marker from an earlier start
     * belongs to a process that ended without recording a stop.
     */
    private static final long PROCESS_START = System.currentTimeMillis();

    public static final String APP = "app";

    /**
     * Transition taken in the latest onCreate or onNewIntent, kept so that onResume can start its
     * postponed part.
     */
    private PendingWindowTransition pendingWindowTransition;
    @Inject
    public AppMetadataHelper mAppMetadataHelper;

    @Inject
    @Nullable
    @EventId
    public String eventId;

    public abstract BaseKeenHelper getKeenHelper();

    private boolean appSessionStarting() {
        return eventSessionStarting(APP);
    }

    private void applyPendingWindowTransition() {
        pendingWindowTransition = ActivityTransitionQueue.getInstance().poll();
        if (pendingWindowTransition != null) {
            pendingWindowTransition.apply(this);
        }
    }

    private void checkNewSessionStarting() {
        if (eventId != null && eventSessionStarting(eventId)) {
            reportEventSession();
        }
        if (appSessionStarting()) {
            reportAppSession();
        }
    }

    /**
     * The defaults put the start below the stop when nothing is stored, so only the timeout test
     * decides and a first run always opens a session. With a stored stop of 100000 and now at
     * 120000 the session continues (90000 is not above 100000); at 140000 a new one begins.
     */
    private boolean eventSessionStarting(String origin) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        final long lastSessionStart = preferences.getLong(LAST_SESSION_START + origin, Long.MIN_VALUE);
        final long lastActivityStop = preferences.getLong(LAST_USER_ACTION + origin, Long.MIN_VALUE + 1);
        final long now = System.currentTimeMillis();
        // A stored stop that is earlier than the last start also counts as a new session, as does
        // an open marker left by an earlier process.
        if (((now - TIMEOUT_FOR_NEW_SESSION) > lastActivityStop) || (lastSessionStart > lastActivityStop)
                || (lastActivityStop == Long.MAX_VALUE && lastSessionStart < PROCESS_START)) {

            // A stop of Long.MAX_VALUE marks the session as open and keeps the timeout test false
            // until saveLastAction stores a real stop time.
            preferences.edit()
                    .putLong(LAST_USER_ACTION + origin, Long.MAX_VALUE)
                    .apply();
            preferences.edit()
                    .putLong(LAST_SESSION_START + origin, now)
                    .apply();
            return true;
        }
        return false;
    }

    private void reportAppSession() {
        // Keen gets the app session only in branded multi-event apps and the event session only
        // otherwise, while Logbook always gets the app session.
        if (isBrandedMultiEvent()) {
            getKeenHelper().reportSession();
        }

        Logbook.logAppSession();
    }

    private void reportEventSession() {
        if (!isBrandedMultiEvent()) {
            getKeenHelper().reportSession();
        }
    }

    private void saveLastAction() {
        if (eventId != null) {
            saveLastAction(eventId);
        }
        saveLastAction(APP);
    }

    private void startPostponedActivityTransition() {
        if (pendingWindowTransition != null) {
            pendingWindowTransition.startPostponed(this);
        }
    }

    public boolean isBrandedMultiEvent() {
        return !mAppMetadataHelper.isSingle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyPendingWindowTransition();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        applyPendingWindowTransition();
        // The check must run before saveLastAction, because that call sets the stop time to now
        // and would make the timeout test fail.
        checkNewSessionStarting();

        saveLastAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        startPostponedActivityTransition();
    }

    @Override
    public void onStart() {
        super.onStart();
        checkNewSessionStarting();
    }

    @Override
    public void onStop() {
        super.onStop();
        saveLastAction();
        // Hand the client's pending work to its executor; any failure is ignored.
        try {
            KeenClient.client().sendQueuedEventsAsync();
        } catch (Exception e) {}
    }

    private void saveLastAction(String origin) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        final long now = System.currentTimeMillis();

        preferences
                .edit()
                .putLong(LAST_USER_ACTION + origin, now)
                .apply();
    }

}
