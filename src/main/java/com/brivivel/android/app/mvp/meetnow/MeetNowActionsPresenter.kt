/*
 * Contract between the meet-now menu screen and its presenter: the presenter builds menu items and
 * resolves chosen actions, and the view receives each outcome as a callback.
 */
package com.brivivel.android.app.mvp.meetnow

import com.brivivel.android.app.fragments.meetnow.MeetNowMenuItem
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.attendee.OrganizationRepresentative
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.mvp.Presenter

import java.util.ArrayList

interface MeetNowActionsPresenter: Presenter<MeetNowActionsPresenter.View> {
    interface View {
        fun onStartVideoCall(attendee: Attendee)
        fun onStartConversation(from: ChatParticipant)
        fun onAttendeeNotJoined()
        /**
         * Receives the menu items built for a representative.
         */
        fun onStartMeeting(items: ArrayList<MeetNowMenuItem>)
    }

    fun onMeetAction(item: MeetNowMenuItem)
    fun startMeeting(representative: OrganizationRepresentative)
}
