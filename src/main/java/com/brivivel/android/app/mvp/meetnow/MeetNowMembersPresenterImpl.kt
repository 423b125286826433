/*
 * Keeps the meet-now attendee list in step with the provider's representatives while a view is
 * attached. setOrganization must run before attach, because its three lateinit fields feed the
 * status subscription and every reload. On attach, status changes drive the reloading indicator,
 * while lists the view sends through updateAttendees pass through a channel, are throttled to at
 * most one per second, are diffed against a freshly built list, and return to the view. A timer
 * reloads the provider every 10 seconds until detach cancels it together with the channel.
 */
package com.brivivel.android.app.mvp.meetnow

import com.brivivel.android.app.adapters.meetnow.MeetNowDiffEvaluator
import com.brivivel.android.app.adapters.meetnow.MeetNowListItem
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.datasets.MeetNowProvider
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider
import com.brivivel.android.app.utils.throttleLatest

import java.util.Timer

import kotlin.concurrent.timer

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class MeetNowMembersPresenterImpl(private val meetNowProvider: MeetNowProvider,
                                  private val attendeeProvider: UserAttendeeProvider)
        : BasePresenterKt<MeetNowAttendeesPresenter.View>(), MeetNowAttendeesPresenter {

    private lateinit var organizationFeatureId: String
    private lateinit var personaType: String
    private lateinit var organizationId: String

    private var meetNowUpdater: Timer? = null
    private lateinit var meetNowUpdatesChannel: Channel<List<MeetNowListItem>>

    override fun onViewAttached() {
        meetNowProvider.meetRepresentativesUpdates(organizationId)
                .map { it.status }
                .distinctUntilChanged()
                .launchWithView(MeetNowStatusHandler)
        // A new channel is built on every attach, so the one cancelled by the previous detach is
        // never reused.
        val emitter = Channel<List<MeetNowListItem>>()
        emitter.consumeAsFlow()
                .throttleLatest(1000L)
                .map { list ->
                    MeetNowDiffEvaluator(list, createAttendeesList())
                            .also { it.calculate() }
                }
                .launchWithView(MeetNowDiffHandler)
        meetNowUpdatesChannel = emitter

        // reload the representatives right away and then every 10 seconds
        meetNowUpdater = timer(period = 10_000L) { reload() }
    }

    /**
     * Calling this before the first attach throws, since the lateinit channel is only assigned in
     * onViewAttached.
     */
    override fun updateAttendees(oldItems: List<MeetNowListItem>) {
        meetNowUpdatesChannel.safeOffer(oldItems)
    }

    /**
     * Reads the provider's current state on each call; isMe marks the representative whose id
     * equals the signed-in attendee's id.
     */
    fun createAttendeesList(): List<MeetNowListItem> =
            meetNowProvider.getRepresentativesState()
                    .representatives
                    .map { representative ->
                        MeetNowListItem.RepresentativeItem(
                                representative = representative,
                                isMe = representative.id == attendeeProvider.attendee()?.id())
                    }

    override fun detachView() {
        meetNowUpdater?.cancel()
        meetNowUpdatesChannel.cancel()
        super.detachView()
    }

    override fun setOrganization(personaType:String, organizationFeatureId: String, organizationId: String) {
        this.personaType= personaType
        this.organizationFeatureId = organizationFeatureId
        this.organizationId = organizationId
    }

    override fun reload() {
        meetNowProvider.reload(personaType, organizationFeatureId, organizationId)
    }
}
