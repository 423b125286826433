/*
 * Tracks one virtual session for a player screen and coordinates it with the provider's live
 * stream and the attendance heartbeat. On attach, the session is built from stored ids, or else
 * reused from a virtual session that is already live. Making it live either succeeds or tells the
 * view whether another session or a call holds the stream. Forcing it live first stops a
 * conflicting stream. Heartbeats start only for a live session in fullscreen or detached mode, and
 * are stopped on clearing or detach.
 */
package com.brivivel.android.app.mvp.schedule.stream

import com.brivivel.android.app.dagger.annotations.EventId
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo.VirtualSession
import com.brivivel.android.app.data.reductor.meta.PlayerType
import com.brivivel.android.app.data.reductor.meta.getStream
import com.brivivel.android.app.model.features.items.BrivivelStream
import com.brivivel.android.app.model.features.items.ZoomStream
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.mvp.schedule.SessionAttendanceTracker
import com.brivivel.android.app.providers.datasets.LiveStreamProvider

class SessionPlayerPresenterImpl(
  @EventId private val eventId: String?,
  private val liveStreamProvider: LiveStreamProvider,
  private val sessionAttendanceTracker: SessionAttendanceTracker
) :
  BasePresenterKt<SessionPlayerPresenter.View>(),
  SessionPlayerPresenter {

  /**
   * Null until onViewAttached finds or builds a session. While it is null, the methods below skip
   * their session steps.
   */
  private var currentSession: VirtualSession? = null
  private var sessionId: String? = null
  private var scheduleId: String? = null

  override fun onViewAttached() {
    // A session id from setSession wins. Otherwise a live virtual session is reused, and a
    // non-virtual live stream leaves this unchanged.
    sessionId?.let {
      currentSession = liveStreamProvider.createVirtualSessionInfo(eventId, scheduleId, it)
    } ?: run {
      val sessionState = liveStreamProvider.liveStreamState
      val streamInfo = sessionState.streamInfo
      (streamInfo as? LiveStreamInfo.VirtualSession)?.let {
        currentSession = it
      }
    }
  }

  override fun setSession(scheduleId: String?, sessionId: String?) {
    this.scheduleId = scheduleId
    this.sessionId = sessionId
  }

  override fun clearLiveSession() {
    currentSession?.let {
      if (liveStreamProvider.isLive(it)) stopHeartbeat()
    }
    liveStreamProvider.clearLiveStreamInfo()
  }

  override fun tryCurrentSessionLive() {
    val current = currentSession
    if (current != null && liveStreamProvider.isAbleToMakeLive(current)) {
      liveStreamProvider.updateLiveStreamInfo(current)

      startHeartbeat()

      view?.onCurrentSessionMadeLive()
    } else {
      val live = liveStreamProvider.liveStreamState.streamInfo
      when (live) {
        is LiveStreamInfo.VirtualSession -> {
          view?.onAnotherSessionLive()
        }

        is LiveStreamInfo.Meeting -> {
          view?.onCallInProgress(live.callee)
        }

        else -> Unit
      }
    }
  }

  override fun forceCurrentSessionLive() {
    // Uses the default stop condition. Unlike tryCurrentSessionLive, it makes the session live
    // without asking isAbleToMakeLive.
    stopLiveStream()
    currentSession?.let {
      liveStreamProvider.updateLiveStreamInfo(it)
      startHeartbeat()
      view?.onCurrentSessionMadeLive()
    }
  }

  override fun checkCurrentSessionState() {
    val isLive = currentSession?.let {
      liveStreamProvider.isLive(it)
    } ?: false

    view?.onCurrentSessionState(currentSession, isLive)
  }

  override fun updatePlayerType(playerType: PlayerType) {
    // The copy is pushed to the provider only when live. The heartbeat restart below starts
    // nothing for other player types and does not stop a running one.
    currentSession?.copy(playerType = playerType)?.let {
      currentSession = it
      if (liveStreamProvider.isLive(it)) {
        liveStreamProvider.updateLiveStreamInfo(it)
      }
    }
    startHeartbeat()
  }

  private fun startHeartbeat() {
    currentSession?.let {
      if (liveStreamProvider.isLive(it) &&
         (it.playerType == PlayerType.FULLSCREEN || it.playerType == PlayerType.DETACHED)) {
        it.withLiveSessionIds { sessionId, featureId -> sessionAttendanceTracker.startHeartbeat(sessionId, featureId) }
      }
    }
  }

  private fun stopHeartbeat() {
    currentSession?.takeIf {
      liveStreamProvider.isLive(it) &&
         (it.playerType == PlayerType.FULLSCREEN || it.playerType == PlayerType.DETACHED)
    }?.let {
      it.withLiveSessionIds { sessionId, featureId -> sessionAttendanceTracker.stopHeartbeat(sessionId, featureId) }
    } ?: run { sessionAttendanceTracker.stopHeartbeat() }
  }

  /**
   * Runs block only when the session has a feature id, passing it with session.id().
   */
  private inline fun VirtualSession.withLiveSessionIds(block: (sessionId: String, featureId: String) -> Unit) {
    session.featureId?.let { block(session.id(), it) }
  }

  private fun stopLiveStream(
    liveStreamProvider: LiveStreamProvider = this.liveStreamProvider,
    onStopCondition: (LiveStreamInfo) -> Boolean = { streamInfo ->
      // stop the running stream unless it is of the same kind as the current session's
      if (streamInfo is LiveStreamInfo.VirtualSession) {
        val newStream = streamInfo.getStream()
        val currentSessionStream = currentSession.getStream()
        when {
          // Zoom running and Zoom current means no stop, and the same for Brivivel and Brivivel.
          // Any mixed pair is stopped. A non-virtual stream is always stopped.
          newStream is ZoomStream -> currentSessionStream !is ZoomStream
          else -> newStream !is BrivivelStream || currentSessionStream !is BrivivelStream
        }
      } else true
    }
  ) {
    val streamInfo = liveStreamProvider.liveStreamState.streamInfo
    when {
      onStopCondition(streamInfo) -> liveStreamProvider.stopLiveStream()
    }
  }

  override fun detachView() {
    super.detachView()

    stopHeartbeat()
  }

}
