/*
 * Takes registration tickets from the schedule configs once a view attaches and stores them in the
 * user profile.
 */
package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.ScheduleConfigsProvider
import com.brivivel.android.app.providers.datasets.UserProfileProvider
import com.brivivel.android.app.utils.rx.mapNotNull

import app.mvp.schedule.RegistrationCompletedInfoAction

import rx.subscriptions.CompositeSubscription

class RegistrationCompletedPresenterImpl
(
        val userProfileProvider: UserProfileProvider,
        val scheduleConfigsProvider: ScheduleConfigsProvider
) : BasePresenter<RegistrationCompletedPresenter.View>(), RegistrationCompletedPresenter {

    override fun attach(view: RegistrationCompletedPresenter.View, subscription: CompositeSubscription) {
        // mapNotNull skips updates whose list is empty or has no registration tickets, and first()
        // stops after one usable value. RegistrationCompletedInfoAction runs on that value before
        // the profile is updated. Adding the subscription to the composite ties its lifetime to
        // that composite.
        subscription.add(
                scheduleConfigsProvider.scheduleConfigUpdates()
                        .mapNotNull { it.firstOrNull()?.registration?.tickets }
                        .first()
                        .doOnNext(RegistrationCompletedInfoAction<Any>(this))
                        .subscribe { tickets -> userProfileProvider.updateTickets(tickets) }
        )
    }
}
