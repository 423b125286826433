/*
 * Drives the meet-now menu for an organization representative. startMeeting builds the menu from
 * the provider's direct-messaging permission. onMeetAction fetches the representative's attendee
 * record off the main thread, then routes the chosen item to a call or a conversation. Permissions
 * are reloaded each time a view attaches.
 */
package com.brivivel.android.app.mvp.meetnow

import com.brivivel.android.app.analytics.Logbook
import com.brivivel.android.app.data.reductor.isDirectMessagingEnabled
import com.brivivel.android.app.fragments.meetnow.MeetNowMenuItem
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.attendee.OrganizationRepresentative
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.datasets.AttendeesProvider
import com.brivivel.android.app.providers.datasets.ConversationListProvider
import com.brivivel.android.app.utils.ProfileUtils
import com.brivivel.android.app.utils.await

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MeetNowActionsPresenterImpl(
        private val conversationsProvider: ConversationListProvider,
        private val attendeesProvider: AttendeesProvider)
    : BasePresenterKt<MeetNowActionsPresenter.View>(),
      MeetNowActionsPresenter {

    override fun onViewAttached() {
        conversationsProvider.reloadPermissions()
    }

    override fun onMeetAction(item: MeetNowMenuItem) {
        // The view is read only after the fetch returns, through null-safe calls.
        launch {
            // A failed fetch yields null and the action is dropped
            val attendee = withContext(Dispatchers.IO) {
                runCatching { attendeesProvider.fetchAttendee(item.representative.id).await() }.getOrNull()
            }
            if (attendee != null) {
                when (item) {
                    is MeetNowMenuItem.StartCall -> view?.onStartVideoCall(attendee)
                    is MeetNowMenuItem.SendMessage -> onStartConversation(attendee)
                }
            }
        }
    }

    override fun startMeeting(representative: OrganizationRepresentative) {
        // StartCall is always first; SendMessage is added only when direct messaging is enabled,
        // so the list holds one or two items.
        val items = arrayListOf<MeetNowMenuItem>()
                            .apply {
                                add(MeetNowMenuItem.StartCall(representative))
                                // Reads whatever permissions the provider holds now; the reload
                                // started in onViewAttached is not awaited here.
                                if (conversationsProvider.permissions.isDirectMessagingEnabled) {
                                    add(MeetNowMenuItem.SendMessage(representative))
                                }
                            }

        view?.onStartMeeting(items)
    }

    private fun onStartConversation(attendee: Attendee) {
        // Chat is offered only to attendees whose invite status allows it; all others produce the
        // not-joined callback instead.
        if (ProfileUtils.isAbleToChat(attendee.inviteStatus())) {
            // Logged only on the chat path, before the view is told to open the conversation.
            Logbook.logChatComposePrivateMessage()
            view?.onStartConversation(ChatParticipant.Producer.from(attendee))
        } else {
            view?.onAttendeeNotJoined()
        }
    }
}
