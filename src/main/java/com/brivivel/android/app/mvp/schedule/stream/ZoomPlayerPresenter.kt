/*
 * Contract of the Zoom player. connect takes the stream, and join, leave and their breakout
 * variants move between rooms. Media, chat and Q&A controls act on the meeting. The view is told
 * of initialization, password or login prompts, errors, events, in-meeting state and room
 * transitions.
 */
package com.brivivel.android.app.mvp.schedule.stream

import com.brivivel.android.app.model.features.items.ZoomStream
import com.brivivel.android.app.mvp.Presenter
import com.brivivel.zoom.ZoomHelperError
import com.brivivel.zoom.ZoomMeetingEvent
import com.brivivel.zoom.ZoomMeetingState
import com.brivivel.zoom.ZoomRoom

/**
 * Joins a session's Zoom meeting and drives the player screen through its states.
 */
interface ZoomPlayerPresenter : Presenter<ZoomPlayerPresenter.View> {

    fun onAttach()

    fun connect(stream: ZoomStream)

    fun join()

    fun joinBreakout()

    fun leave()

    fun leaveBreakout()

    fun openChat()

    fun openQA()

    fun pauseMeetingMedia()

    fun requestLeave()

    /**
     * Answers an error the view received through onError.
     */
    fun resolveError()

    /**
     * Answers an event the view received through onMeetingEvent.
     */
    fun resolveEvent()

    fun resumeMeetingMedia()

    /**
     * Answers onMeetingPasswordRequired; its firstAttempt flag tells a first prompt from a retry.
     */
    fun setMeetingPassword(password: String)

    fun setMicrophone(state: Boolean)

    fun setSpeakers(state: Boolean)

    fun setVideo(state: Boolean)

    interface View {

        fun onZoomInitialization()

        fun onZoomInitialized()

        fun onMeetingPasswordRequired(firstAttempt: Boolean)

        fun onMeetingAuthRequired(loginUrl: String?)

        fun onError(error: ZoomHelperError)

        fun onMeetingEvent(event: ZoomMeetingEvent)

        // Only the InMeeting state reaches the view here, together with the room.
        fun onMeetingStateUpdated(room: ZoomRoom, state: ZoomMeetingState.InMeeting)

        fun onDisconnectedFromMeeting()

        fun onWaitingForMeeting(message: String, showSessionTime: Boolean)

        fun onConnectingTo(room: ZoomRoom)

        fun onDisconnectingFrom(room: ZoomRoom)
    }
}
