/*
 * Feeds ticket data for one session to its view. Attaching with a session id resolves that
 * session's schedule id. Schedule updates are then passed to a forwarder built with this
 * presenter. Each non-null schedule in scheduleObservable is mapped to ticket updates and handed
 * to the view's consumer on the main thread.
 */
package com.brivivel.android.app.mvp.schedule

import app.mvp.schedule.ScheduleFeatureForwarder
import app.mvp.schedule.SessionTicketUpdatesMapper
import app.mvp.schedule.TicketsReceivedConsumer
import com.brivivel.android.app.model.features.guide.ScheduleFeature
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.ScheduleProvider
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription

class SessionTicketsPresenterImpl
constructor(val scheduleProvider: ScheduleProvider) :
        BasePresenter<SessionTicketsPresenter.View>(),
        SessionTicketsPresenter {

    // Replays the latest schedule to each new subscriber.
    val scheduleObservable: BehaviorSubject<ScheduleFeature?> = BehaviorSubject.create()
    lateinit var sessionId: String
    lateinit private var scheduleId: String

    override fun attachView(view: SessionTicketsPresenter.View, sessionId: String) {
        this.sessionId = sessionId
        // A session with no schedule gives an empty schedule id rather than null.
        this.scheduleId = scheduleProvider.getScheduleForSession(sessionId)?.id() ?: ""
        attachView(view)
    }

    override fun attach(view: SessionTicketsPresenter.View, subscription: CompositeSubscription) {
        subscription.add(scheduleProvider.getScheduleUpdates(scheduleId).subscribe(
                ScheduleFeatureForwarder<Any>(this))
        )
        // switchMap drops the mapping of an older schedule when a newer one arrives, so only the
        // latest schedule's tickets reach the view.
        subscription.add(scheduleObservable.subscribeOn(Schedulers.computation())
                .map { it }
                .filter { it != null }
                .switchMap { SessionTicketUpdatesMapper<Any, Any>(this).call(it) as rx.Observable<*> }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TicketsReceivedConsumer<Any>(view)))
    }
}
