/*
 * Supplies one day's sessions of one schedule to a view and chooses which empty state to show.
 * attach feeds schedule updates for the stored schedule ID into a behavior subject. That subject
 * drives both the registration-enabled flag and the day's session list, which is filtered by the
 * selected ticket. App stage config updates separately drive past-session marking. attachView
 * stores the day and schedule IDs before attaching the view, because these streams read them.
 */
package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.registration.Registration;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.providers.datasets.ScheduleProvider;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.providers.extensions.ScheduleExtensionsKt;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.utils.rx.RxUtils;

import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ScheduleDayPresenterImpl extends BasePresenter<ScheduleDayPresenter.View> implements ScheduleDayPresenter {

    private final AppConfigsProvider appConfigsProvider;
    private final ScheduleProvider scheduleProvider;
    private final UserProfileProvider userProfileProvider;
    private final RpcApi rpcApi;

    private final BehaviorSubject<ScheduleFeature> scheduleObservable;
    /**
     * Created on each attach; it holds the single logout request, so a new call replaces the
     * previous one and detaching cancels it.
     */
    private SerialSubscription logoutSubscription;
    private String dayId;
    private String scheduleId;

    public ScheduleDayPresenterImpl(
            AppConfigsProvider appConfigsProvider,
            ScheduleProvider scheduleProvider,
            UserProfileProvider userProfileProvider,
            RpcApi rpcApi) {
        this.appConfigsProvider = appConfigsProvider;
        this.scheduleProvider = scheduleProvider;
        this.userProfileProvider = userProfileProvider;
        this.rpcApi = rpcApi;

        scheduleObservable = BehaviorSubject.create();
    }

    @Override
    public void attach(ScheduleDayPresenter.View view, CompositeSubscription detachSubscription) {
        detachSubscription.add(
                logoutSubscription = new SerialSubscription());

        detachSubscription.add(
                scheduleProvider.getScheduleUpdates(scheduleId)
                        .subscribeOn(Schedulers.computation())
                        .onErrorReturn(error -> null)
                        .subscribe(scheduleObservable::onNext));

        detachSubscription.add(
                scheduleObservable
                        .filter(RxUtils.notNull)
                        .map(ScheduleExtensionsKt::isRegistrationEnabled)
                        .distinctUntilChanged()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(enabled -> withView(dayView -> dayView.onRegistrationEnabled(enabled)))
        );

        // distinctUntilChanged skips a list equal to the previous one, so the view update and
        // empty-state logic run only on real changes.
        detachSubscription.add(
                sessionsObservable()
                        .subscribeOn(Schedulers.computation())
                        .distinctUntilChanged()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onSessionListUpdated));

        // Missing config data counts as false. No observeOn is applied, so the view callback runs
        // on whatever thread emits the config update.
        detachSubscription.add(
                appConfigsProvider.appStageConfigUpdates()
                        .map(config -> config.data() != null && config.data().indicatePastSessions())
                        .distinctUntilChanged()
                        .subscribe(view::onIndicatePastSessions));
    }

    @Override
    public void attachView(View view, String dayId, String scheduleId) {
        this.dayId = dayId;
        // A null schedule ID becomes an empty string, so the schedule lookup always gets a
        // non-null key.
        this.scheduleId = scheduleId != null ? scheduleId : "";
        super.attachView(view);
    }

    private Observable<List<Session>> sessionsObservable() {
        return scheduleObservable
                .filter(RxUtils.notNull)
                .map(schedule-> {
                    RegistrationTicket ticket = scheduleProvider.getSelectedTicket(schedule);
                    return scheduleProvider.getDaySessions(schedule, dayId, ticket);
                });
    }

    private void onSessionListUpdated(List<Session> sessionList) {
        withView(view -> view.onSessionListUpdated(sessionList));

        // Registration schedules that have both a registration and a profile show either the
        // no-ticket state or the registered-but-empty state; every other case shows the plain
        // empty state. The subject's current value is the feature this list was derived from.
        if (sessionList.isEmpty()) {
            ScheduleFeature schedule = scheduleObservable.getValue();
            Profile profile = this.userProfileProvider.profile();
            Registration registration = scheduleProvider.findRegistration(schedule.id());

            if (schedule.forRegistration() && registration != null && profile != null) {
                RegistrationTicket currentTicket = scheduleProvider.getSelectedTicket(schedule);
                if (currentTicket == null) {
                    withView(view -> view.onTicketsEmpty(profile.id()));
                } else {
                    // The modification rule is evaluated in the schedule's time zone.
                    boolean isModificationDisabled = ScheduleExtensionsKt.isModificationDisabled(
                            registration,
                            currentTicket,
                            ScheduleExtensionsKt.getTimezone(schedule));
                    withView(view -> view.onRegisteredSessionsEmpty(isModificationDisabled, currentTicket));
                }
            } else {
                withView(ScheduleDayPresenter.View::onSessionsEmpty);
            }
        }
    }

    @Override
    public void logout() {
        // Errors are ignored, so a failed logout leaves the view unchanged.
        logoutSubscription.set(rpcApi.logout()
                .subscribe(response -> withView(ScheduleDayPresenter.View::onLogout),
                        error -> { }
                )
        );
    }
}
