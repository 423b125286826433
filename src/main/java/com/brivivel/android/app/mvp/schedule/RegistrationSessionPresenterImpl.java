/*
 * Drives a single session's registration screen from one schedule feature stream. attach
 * subscribes to schedule updates for the schedule ID stored by attachView and feeds them into a
 * behavior subject. From that subject come the registration-enabled flag, the registration session
 * paired with its ticket, and, for registered future sessions, reminder updates that start out
 * hidden. A ten-second timer asks the config provider to reload session stats while the view is
 * attached. attachView stores the session, schedule and ticket IDs before passing the view on,
 * since attach and its streams read those fields.
 */
package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.RemindersProvider;
import com.brivivel.android.app.providers.datasets.ScheduleConfigsProvider;
import com.brivivel.android.app.providers.datasets.ScheduleProvider;
import com.brivivel.android.app.providers.extensions.ScheduleExtensionsKt;
import com.brivivel.android.app.utils.Reminder;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;

import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import org.threeten.bp.LocalDateTime;

import app.mvp.schedule.RegistrationInfoConsumer;
import app.mvp.schedule.ReminderLoader;
import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegistrationSessionPresenterImpl extends BasePresenter implements RegistrationSessionPresenter {

    private final ScheduleProvider scheduleProvider;

    private final ScheduleConfigsProvider scheduleConfigsProvider;

    private final RemindersProvider remindersProvider;

    /**
     * Latest schedule feature. updateReminder and onSessionReceived read it through getValue and
     * do nothing until a feature has arrived.
     */
    private final BehaviorSubject<ScheduleFeature> scheduleObservable;

    private String sessionId;

    private String scheduleId;

    /**
     * When set, ticket data comes from that ticket's updates instead of the schedule's selected
     * ticket.
     */
    private String registeringTicketID;

    public RegistrationSessionPresenterImpl(
            ScheduleProvider scheduleProvider,
            ScheduleConfigsProvider scheduleConfigsProvider,
            RemindersProvider remindersProvider
    ){
        this.scheduleProvider = scheduleProvider;
        this.scheduleConfigsProvider = scheduleConfigsProvider;
        this.remindersProvider = remindersProvider;

        this.scheduleObservable = BehaviorSubject.create();
    }

    @Override
    public void attach(Object view, CompositeSubscription detachSubscription) {
        final RegistrationSessionPresenter.View singleSessionView = (View) view;
        detachSubscription.add(
                scheduleProvider.getScheduleUpdates(scheduleId)
                        .subscribe(scheduleObservable::onNext)
        );

        // Emits for every feature update, even when the flag repeats.
        detachSubscription.add(
                scheduleObservable
                        .filter(RxUtils.notNull)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(feature -> singleSessionView.onRegistrationEnabled(
                                ScheduleExtensionsKt.isRegistrationEnabled(feature)))
        );

        detachSubscription.add(
                sessionObservable()
                        .filter(RxUtils.notNull)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pair -> onSessionReceived(pair.getFirst(), pair.getSecond()))
        );

        // Passes only while registration is enabled, a ticket is selected, the session is
        // registered under that ticket and starts in the future. Until such a feature arrives, the
        // view receives only HIDDEN from startWith.
        detachSubscription.add(
                scheduleObservable
                        .filter(ScheduleExtensionsKt::isRegistrationEnabled)
                        .subscribeOn(Schedulers.computation())
                        .filter(RxUtils.notNull)
                        .filter(scheduleFeature -> {
                            RegistrationTicket selectedTicket = scheduleProvider.getSelectedTicket(scheduleFeature);
                            return selectedTicket != null && ScheduleProvider.isRegisteredSession(sessionId, selectedTicket);
                        })
                        .filter(feature -> isFutureSession(feature, sessionId))
                        .flatMap(scheduleFeature -> remindersProvider.getReminderUpdates(sessionId))
                        .startWith(Reminder.HIDDEN)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ReminderLoader(this))
        );

        // Ticks every ten seconds from attach until detach; the first reload comes after ten
        // seconds, not immediately.
        detachSubscription.add(
                Observable.interval(10, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(tick -> scheduleConfigsProvider.reloadSessionsStats())
        );
    }

    @Override
    public void attachView(View view, String sessionId, String registeringTicketID) {
        this.sessionId = sessionId;
        // An empty string is the fallback handed to nullSafe for the schedule ID.
        this.scheduleId = Utils.nullSafe(() -> scheduleProvider.getScheduleForSession(sessionId).id(), "");
        this.registeringTicketID = registeringTicketID;
        attachView(view);
    }

    /**
     * switchMap drops the ticket stream of an older feature when a new one arrives, so each pair
     * follows the latest schedule; attach filters out null results.
     */
    private Observable<Pair<RegistrationSession, RegistrationTicket>> sessionObservable() {
        return scheduleObservable
                .filter(RxUtils.notNull)
                .filter(ScheduleExtensionsKt::isRegistrationEnabled)
                .switchMap(feature -> ticketObservable(feature)
                        .map(registrationTicket -> scheduleProvider.findRegistrationSession(feature, sessionId, registrationTicket)));
    }

    /**
     * A registering ticket ID yields a live stream of that ticket; otherwise the result is a
     * single snapshot of the schedule's selected ticket.
     */
    private Observable<RegistrationTicket> ticketObservable(ScheduleFeature feature) {
        if (registeringTicketID != null) {
            return scheduleConfigsProvider.registeringTicketUpdates(registeringTicketID);
        } else {
            return Observable.just(scheduleProvider.getSelectedTicket(feature));
        }
    }

    /**
     * Searches days in order and returns the first session with the ID, or null when none matches.
     */
    private Session findSession(ScheduleFeature feature, String sessionId) {
        for (Day day: feature.days()) {
            for (Session session: day.sessions()) {
                if (session.id().equals(sessionId)) {
                    return session;
                }
            }
        }
        return null;
    }

    /**
     * Compares in the session's own zone: a session starting at 10:00 there while it is 09:59
     * counts as future, and one starting exactly now does not.
     */
    private boolean isFutureSession(Session session) {
        LocalDateTime now = LocalDateTime.now(session.settings().zoneId());
        return session.startTime().isAfter(now);
    }

    private boolean isFutureSession(ScheduleFeature feature, String sessionId) {
        Session session = findSession(feature, sessionId);
        return session != null && isFutureSession(session);
    }
    /**
     * Registered sessions share one reminder for the whole schedule. Otherwise the reminder is set
     * per session, and only for a session that exists and has not yet started. If no feature has
     * been loaded, the call is ignored.
     */
    @Override
    public void updateReminder(Reminder reminder, boolean isRegistered) {
        ScheduleFeature scheduleFeature = scheduleObservable.getValue();
        if (scheduleFeature != null) {
            if (isRegistered) {
                remindersProvider.setRegisteredSessionsReminder(scheduleFeature.id(), reminder);
            } else {
                Session session = findSession(scheduleFeature, sessionId);
                if (session != null && isFutureSession(session)) {
                    remindersProvider.setReminder(session, reminder);
                }
            }
        }
    }

    /**
     * Reads the latest feature rather than the one that produced the pair, so the multiple-tickets
     * flag follows the newest schedule.
     */
    private void onSessionReceived(RegistrationSession session, RegistrationTicket ticket) {
        final ScheduleFeature feature = scheduleObservable.getValue();
        if (feature != null) {
            final boolean multipleTickets = scheduleProvider.hasMultipleTickets(feature);
            withView(new RegistrationInfoConsumer(session, ticket, multipleTickets));
        }
    }
}
