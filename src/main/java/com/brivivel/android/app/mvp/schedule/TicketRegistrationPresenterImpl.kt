/*
 * Drives the ticket registration screen. attach adds three Rx streams to the caller's
 * CompositeSubscription. One combines non-empty schedule-feature updates with the registering
 * ticket's updates and passes the result to a view updater. One watches the ticket list and fires
 * a completion action once the all-registered check passes. One polls a stats reloader every ten
 * seconds. startRegistration must run before attach, because attach reads the lateinit
 * registeringTicketID. completeRegistration either finishes directly or asks the view to confirm
 * first.
 */
package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.model.features.guide.ScheduleFeature
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.ScheduleConfigsProvider
import com.brivivel.android.app.providers.datasets.ScheduleProvider

import app.mvp.schedule.AllTicketsRegisteredCheck
import app.mvp.schedule.NonEmptyListFilter
import app.mvp.schedule.ScheduleSessionGrouper
import app.mvp.schedule.TicketRegistrationCompletedAction
import app.mvp.schedule.TicketRegistrationSessionsUpdater
import app.mvp.schedule.TicketRegistrationStatsReloader

import java.util.concurrent.TimeUnit

import kotlin.sequences.Sequence

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import rx.subscriptions.SerialSubscription

class TicketRegistrationPresenterImpl(val scheduleProvider: ScheduleProvider,
                                      val scheduleConfigsProvider: ScheduleConfigsProvider) :
        TicketRegistrationPresenter,
        BasePresenter<TicketRegistrationPresenter.View>() {

    /**
     * Set by startRegistration and read by attach and completeRegistrationConfirmed. Either one
     * throws if it is still unset.
     */
    lateinit var registeringTicketID: String
    /**
     * Created anew on each attach and added to that attach's composite, so unsubscribing the
     * composite also cancels a pending completion call.
     */
    private lateinit var errorSubscription: SerialSubscription

    override fun attach(view: TicketRegistrationPresenter.View, subscription: CompositeSubscription) {
        val scheduleFeatures = scheduleProvider.getRegistrationSchedulesUpdates()
        errorSubscription = SerialSubscription()
        subscription.add(errorSubscription)

        // combineLatest emits once both sources have emitted, then again whenever either one
        // changes. distinctUntilChanged drops a combined result equal to the previous one before
        // it is moved to the main thread.
        subscription.add(Observable.combineLatest(scheduleFeatures.filter(NonEmptyListFilter.INSTANCE as Func1<List<ScheduleFeature>, Boolean>),
                                                  scheduleConfigsProvider.registeringTicketUpdates(registeringTicketID),
                                                  ScheduleSessionGrouper<Any, Any, Any>(this))
                                 .subscribeOn(Schedulers.computation())
                                 .distinctUntilChanged()
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .subscribe(TicketRegistrationSessionsUpdater<Any>(this)))

        // Repeated ticket lists are dropped before the all-registered check. Only lists that pass
        // the check reach the completion action.
        subscription.add(scheduleProvider.getTicketsUpdates(registeringTicketID)
                                 .distinctUntilChanged()
                                 .subscribeOn(Schedulers.computation())
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .filter(AllTicketsRegisteredCheck.INSTANCE as Func1<List<RegistrationTicket>, Boolean>)
                                 .subscribe(TicketRegistrationCompletedAction<Any>(this)))

        // Without an explicit scheduler, interval ticks on RxJava's computation scheduler, with
        // the first tick after ten seconds. Each tick moves to the main thread before the reloader
        // runs.
        subscription.add(Observable.interval(10, TimeUnit.SECONDS)
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .subscribe(TicketRegistrationStatsReloader<Any>(this)))
    }

    override fun completeRegistration() {

        // When the first registration allows later modification, completion runs without a dialog.
        // A null registration, or one without modification, falls through to the confirmation.
        scheduleConfigsProvider.firstRegistration()?.let {
            if (it.modificationEnabled) {
                completeRegistrationConfirmed()
                return
            }
        }

        getView()?.onShowCompleteConfirmation {
            completeRegistrationConfirmed()
        }
    }

    private fun completeRegistrationConfirmed() {
        // set() unsubscribes any earlier completion subscription, so only the latest attempt
        // reports to the view. Each item this stream emits calls onRegistrationError.
        errorSubscription.set(scheduleConfigsProvider.completeRegistration(registeringTicketID)
                                      .subscribe {
                                          getView()?.onRegistrationError()
                                      })
    }

    override fun startRegistration(ticket: RegistrationTicket) {
        // The stored ID is the one the provider returns, not one read from the ticket.
        registeringTicketID = scheduleConfigsProvider.startRegistration(ticket)
    }

    /**
     * Flattens features into days and then into sessions, all lazily. A session is kept when any
     * ticket returned for ticketID lists its id in allowedSessions. getTickets is called again for
     * each session, and nothing runs until the sequence is consumed.
     */
    fun List<ScheduleFeature>.getAllowedSessions(ticketID: String): Sequence<Session> =
            this.asSequence()
                    .flatMap(FeatureDaysFlatMapper)
                    .flatMap(DaySessionsFlatMapper)
                    .filter { session ->
                        scheduleProvider.getTickets(ticketID).any { session.id() in it.allowedSessions }
                    }
}
