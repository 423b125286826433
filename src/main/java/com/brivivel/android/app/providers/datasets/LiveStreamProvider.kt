/*
 * Tracks and controls the single live stream the app is playing, which is a virtual session, a
 * meeting or nothing. The current LiveStreamInfo is read from the live stream cursor, and every
 * change goes out as a LiveStreamAction through the dispatcher. Virtual sessions are stopped
 * through the Zoom, HLS or web provider chosen by the session's stream type, and meetings through
 * the meeting service. isAbleToMakeLive decides whether new content may replace what is playing,
 * and stopAndClear ends playback and resets the stored info.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.AppConfigs
import com.brivivel.android.app.data.reductor.meta.LiveStreamAction
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.LiveStreamState
import com.brivivel.android.app.data.reductor.meta.PlayerType
import com.brivivel.android.app.data.reductor.meta.getStream
import com.brivivel.android.app.data.reductor.meta.isForEvent
import com.brivivel.android.app.floatingwindow.FloatingState
import com.brivivel.android.app.floatingwindow.FloatingWindowManager
import com.brivivel.android.app.meetings.MeetingServiceManager
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.config.EventConfigDetails
import com.brivivel.android.app.model.config.scheduleFeatures
import com.brivivel.android.app.model.features.items.BrivivelStream
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.features.items.WebStream
import com.brivivel.android.app.model.features.items.ZoomStream
import com.brivivel.android.app.providers.players.HLSPlayerProvider
import com.brivivel.android.app.providers.players.WebPlayerProvider
import com.brivivel.android.app.providers.players.ZoomProvider
import com.yheriatovych.reductor.Cursor
import com.yheriatovych.reductor.Dispatcher

class LiveStreamProvider constructor(
    private val dispatcher: Dispatcher,
    private val liveStreamCursor: Cursor<LiveStreamState>,
    private val appConfigsCursor: Cursor<AppConfigs.State>,
    private val zoomProvider: ZoomProvider,
    private val hlsPlayerProvider: HLSPlayerProvider,
    private val webPlayerProvider: WebPlayerProvider,
    private val floatingWindowManager: FloatingWindowManager,
    private val meetingServiceManager: MeetingServiceManager
) {

    fun isLiveStreamInProgress(eventId: String): Boolean {
        return liveStreamState.streamInfo.isForEvent(eventId)
    }

    /**
     * True only when the current info and the argument are the same kind and refer to the same
     * session id or callee id. With nothing playing it is always false.
     */
    fun isLive(streamInfo: LiveStreamInfo): Boolean {
        return when (val currentSession = liveStreamState.streamInfo) {
            is LiveStreamInfo.VirtualSession -> {
                streamInfo is LiveStreamInfo.VirtualSession && currentSession.session.id() == streamInfo.session.id()
            }

            is LiveStreamInfo.Meeting -> {
                streamInfo is LiveStreamInfo.Meeting && currentSession.callee.id() == streamInfo.callee.id()
            }

            else -> {
                false
            }
        }
    }

    fun saveFloatingState(state: FloatingState) {
        dispatcher.dispatch(LiveStreamAction.UpdateFloatingState(state))
    }

    val liveStreamState: LiveStreamState
        get() = liveStreamCursor.state

    fun updateLiveStreamInfo(streamInfo: LiveStreamInfo) {
        dispatcher.dispatch(LiveStreamAction.UpdateInfo(streamInfo))
    }

    fun clearLiveStreamInfo() {
        dispatcher.dispatch(LiveStreamAction.Clear)
    }

    /**
     * A null scheduleId searches every schedule feature. The search walks schedules, then their
     * days, then their sessions lazily, and stops at the first session whose id equals sessionId.
     * Returns null when there is no app config or no match. The event name is filled in only when
     * the config is EventConfigDetails.
     */
    fun createVirtualSessionInfo(
        eventId: String?,
        scheduleId: String?,
        sessionId: String?
    ): LiveStreamInfo.VirtualSession? {
        val activeEventConfig = appConfigsCursor
            .state
            .appConfig()
            ?.data()

        return activeEventConfig
            ?.scheduleFeatures()
            ?.asSequence()
            ?.filter { scheduleId == null || it.id() == scheduleId }
            ?.flatMap(ScheduleDaysSelector)
            ?.flatMap(DaySessionsSelector)
            ?.find { it.id() == sessionId }
            ?.let {
                LiveStreamInfo.VirtualSession(
                    it,
                    eventId,
                    (activeEventConfig as? EventConfigDetails)?.card()?.name(),
                    activeEventConfig.eventIcon
                )
            }
    }

    fun getCurrentMeetingOpponent(): Attendee? {
        return liveStreamState.streamInfo.let {
            if (it is LiveStreamInfo.Meeting) {
                it.callee
            } else {
                null
            }
        }
    }

    /**
     * Nothing playing always allows a new stream, and a meeting never does. A virtual session
     * allows it when the request is the same session, or when the current one is neither in a
     * detached player nor on Zoom. Example: a non-detached HLS session can be replaced, but a Zoom
     * session can be replaced only by itself.
     */
    fun isAbleToMakeLive(streamInfo: LiveStreamInfo): Boolean {
        return when (val currentInfo = liveStreamState.streamInfo) {
            is LiveStreamInfo.VirtualSession -> {
                isLive(streamInfo) ||
                    (currentInfo.playerType != PlayerType.DETACHED &&
                        currentInfo.getStream() !is ZoomStream)
            }

            is LiveStreamInfo.Meeting -> {
                false
            }

            is LiveStreamInfo.None -> {
                true
            }
        }
    }

    /**
     * Wraps the session so the same rules apply as for a virtual session request.
     */
    fun isAbleToMakeLive(session: Session): Boolean {
        return isAbleToMakeLive(LiveStreamInfo.VirtualSession(session))
    }

    /**
     * stopLiveStream reads the current stream info to pick the player to stop, so it has to run
     * before Clear is dispatched.
     */
    fun stopAndClear() {
        floatingWindowManager.stopService()

        stopLiveStream()
        clearLiveStreamInfo()
    }

    fun stopLiveStream() {
        val streamInfo = liveStreamState.streamInfo
        when (streamInfo) {
            is LiveStreamInfo.VirtualSession -> {
                stopVirtualSession(streamInfo)
            }

            is LiveStreamInfo.Meeting -> {
                meetingServiceManager.stop(true)
            }

            is LiveStreamInfo.None -> {
                // nothing is playing
            }
        }
    }

    /**
     * Stream types other than Zoom, Brivivel (HLS) and web are left untouched.
     */
    private fun stopVirtualSession(virtualSessionInfo: LiveStreamInfo.VirtualSession) {
        when (virtualSessionInfo.getStream()) {
            is ZoomStream -> {
                zoomProvider.leave()
            }

            is BrivivelStream -> {
                hlsPlayerProvider.stopStream()
            }

            is WebStream -> {
                webPlayerProvider.leave()
            }

            else -> Unit
        }
    }
}
