/*
 * Decides what a virtual session's access screen shows (a start time, a countdown, an open or join
 * prompt, a ten-second auto-join, or an after-session recording state) by comparing the current
 * time with the session's start and end times. setSession must supply the ids before
 * onViewAttached looks up the session, and checkStreamState then picks the state. The session, the
 * single active CountDownTimer and two atomic flags are shared between those calls and the timer
 * callbacks. Each timer is cancelled before another is stored, and detachView cancels it.
 */
package com.brivivel.android.app.mvp.schedule.stream

import android.os.Bundle
import android.os.CountDownTimer

import com.brivivel.android.app.model.config.scheduleFeatures
import com.brivivel.android.app.model.features.items.BrivivelStream
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.features.items.SessionStream
import com.brivivel.android.app.model.features.items.WebStream
import com.brivivel.android.app.model.features.items.isFinite
import com.brivivel.android.app.model.features.items.isLimitedInTime
import com.brivivel.android.app.model.features.items.minutesAfterSession
import com.brivivel.android.app.model.features.items.minutesBeforeSession
import com.brivivel.android.app.model.features.items.endTimeRelativeTo
import com.brivivel.android.app.model.features.items.startTimeRelativeTo
import com.brivivel.android.app.model.features.items.stream
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.datasets.AppConfigsProvider
import com.brivivel.android.app.providers.datasets.AttendeesProvider
import com.brivivel.android.app.providers.datasets.LiveStreamProvider
import com.brivivel.android.app.utils.await

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.launch

import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

class VirtualSessionAccessPresenterImpl(
        private val appConfigsProvider: AppConfigsProvider,
        private val liveStreamProvider: LiveStreamProvider,
        private val attendeesProvider: AttendeesProvider
) : BasePresenterKt<VirtualSessionAccessPresenter.View>(), VirtualSessionAccessPresenter {

    companion object {
        private const val SAVE_PARAM_AUTOJOIN = "autojoin"

        /**
         * Length of the auto-join countdown, in milliseconds.
         */
        private const val TIME_TO_AUTOJOIN = 10000L
        private const val ONE_SECOND = 1000L
        private const val ONE_MINUTE = 60L * ONE_SECOND
        private const val ONE_HOUR = 60L * ONE_MINUTE
    }

    private lateinit var scheduleId: String
    private lateinit var sessionId: String

    /**
     * Makes onSessionOpened fire at most once per attach; onViewAttached resets it.
     */
    private val sessionOpened = AtomicBoolean()
    /**
     * Set once the user cancels auto-join or the auto-join has fired; this stops any further
     * auto-join countdown and survives saveState/restoreState.
     */
    private val autojoinCanceled = AtomicBoolean()

    private var session: Session? = null
    private var countDownTimer: CountDownTimer? = null

    /**
     * Both ids are lateinit, so setSession must run before this or the lookup throws. If no
     * schedule or session matches, session stays null.
     */
    override fun onViewAttached() {
        sessionOpened.set(false)
        // Looks up the session within the selected schedule of the current config
        session = appConfigsProvider.appStageConfig
                ?.data()
                ?.scheduleFeatures()
                ?.asSequence()
                ?.filter { it.id() == scheduleId }
                ?.flatMap { it.days().asSequence() }
                ?.flatMap { it.sessions().asSequence() }
                ?.find { it.id() == sessionId }
    }

    override fun setSession(scheduleId: String, sessionId: String) {
        this.scheduleId = scheduleId
        this.sessionId = sessionId
    }

    /**
     * Stops any running timer and shows the join state with no countdown (0), then loads the
     * attendee count.
     */
    override fun cancelAutoJoin() {
        countDownTimer?.cancel()
        autojoinCanceled.set(true)
        view?.onSessionJoin(0)
        checkAttendeeCount()
    }

    override fun checkStreamState() {
        val session = session
        val stream = session?.stream
        countDownTimer?.cancel()
        // A missing session or stream, or a stream not limited in time, skips the time checks and
        // goes straight to the joinable (or opened, for web) state.
        if (session == null || stream == null || !stream.isLimitedInTime) {
            view?.let {
                onTimeFinished()
            }
            return
        }
        val now = LocalDateTime.now()
        val timezone = ZoneId.systemDefault()
        val sessionStartTime = session.startTimeRelativeTo(timezone)
        val sessionEndTime = session.endTimeRelativeTo(timezone)
        // The branch order matters: the end check comes before the start check, so a finished
        // session never reaches the join branch. Example with a 10:00 start: at 08:30 the view
        // gets the start time; at 09:30 a countdown starts; at 10:05 the join flow starts.
        when {
            now.isBefore(sessionStartTime.plusHours(-1L)) -> view?.onSessionStartAt(sessionStartTime)
            isAfterStreamEnd(now, sessionEndTime, stream) -> onSessionFinished(stream)
            now.isAfter(sessionStartTime) -> {
                if (stream is WebStream) {
                    view?.onSessionOpened()
                } else {
                    startAutoJoinCountDown()
                }
            }
            else -> startCountDown(sessionStartTime, stream)
        }
    }

    override fun detachView() {
        countDownTimer?.cancel()
        super.detachView()
    }

    override fun restoreState(inState: Bundle) {
        // A stored 0 means auto-join was cancelled; a missing key defaults to 1 (not cancelled).
        autojoinCanceled.set(inState.getInt(SAVE_PARAM_AUTOJOIN, 1) == 0)
    }

    override fun saveState(outState: Bundle) {
        outState.putInt(SAVE_PARAM_AUTOJOIN, if (autojoinCanceled.get()) 0 else 1)
    }

    private fun onCountDown(millisUntilFinished: Long, openBeforeMillis: Long) {
        // Example: with minutesBeforeSession = 15, openBeforeMillis is 900,000, so the session
        // opens once 15 minutes or less remain.
        if (millisUntilFinished <= openBeforeMillis) {
            if (sessionOpened.compareAndSet(false, true)) {
                view?.onSessionOpened()
            }
        }

        // Once 11 seconds or less remain and auto-join is allowed, the ten-second auto-join timer
        // replaces this countdown (startAutoJoinCountDown cancels it).
        if (millisUntilFinished <= ONE_SECOND * (10 + 1) && isAbleToAutoJoin()) {
            startAutoJoinCountDown()
        } else {
            // Example: 3,725,000 ms gives 1 hour, 2 minutes, 5 seconds.
            val hours = (millisUntilFinished / ONE_HOUR).toInt()
            val minutes = (millisUntilFinished % ONE_HOUR / ONE_MINUTE).toInt()
            val seconds = (millisUntilFinished % ONE_MINUTE / ONE_SECOND).toInt()
            view?.onCountDown(hours, minutes, seconds)
        }
    }

    /**
     * Shows "available from/to" before the window opens, "ready" inside it and "ended" after it.
     */
    private fun onRecordingAvailable(from: LocalDateTime, to: LocalDateTime, message: String?) {
        val now = LocalDateTime.now()
        when {
            from.isAfter(now) -> view?.onVODAvailable(from, to, message)
            to.isAfter(now) -> view?.onVODReady(message)
            else -> view?.onSessionEnded(message)
        }
    }

    private fun onSessionFinished(stream: SessionStream) {
        // Only BrivivelStream carries recording settings; other streams end with no message.
        val brivivelStream = stream as? BrivivelStream
        brivivelStream ?: run {
            view?.onSessionEnded(null)
            return
        }
        val streamSettings = brivivelStream.settings
        if (streamSettings.showRecording) {
            // Only "at-time" and "on-ready" return early; any other value, or showRecording false,
            // falls through to the plain ended state.
            when (streamSettings.showRecordingAt) {
                "at-time" -> {
                    onRecordingAvailable(
                            streamSettings.showRecordingStart!!,
                            streamSettings.showRecordingEnd!!,
                            streamSettings.afterSessionMessage
                    )
                    return
                }
                "on-ready" -> {
                    view?.onVODReady(streamSettings.afterSessionMessage)
                    return
                }
            }
        }
        view?.onSessionEnded(streamSettings.afterSessionMessage)
    }

    /**
     * Called when the countdown to the start finishes or the stream has no time limit. Non-web
     * streams show the join state with 0 seconds, but only while a view is attached.
     */
    private fun onTimeFinished() {
        if (session?.stream is WebStream) {
            view?.onSessionOpened()
        } else {
            view?.let {
                it.onSessionJoin(0)
                checkAttendeeCount()
            }
        }
    }

    /**
     * Ticks once a second with the whole seconds left. When it finishes it triggers onAutoJoin and
     * sets the cancelled flag, so auto-join happens at most once.
     */
    private fun startAutoJoinCountDown() {
        countDownTimer?.cancel()
        if (isAbleToAutoJoin()) {
            object : CountDownTimer(TIME_TO_AUTOJOIN, ONE_SECOND) {
                override fun onFinish() {
                    view?.let {
                        it.onAutoJoin()
                        autojoinCanceled.set(true)
                    }
                }

                override fun onTick(millisUntilFinished: Long) {
                    view?.onSessionJoin((millisUntilFinished / ONE_SECOND).toInt())
                }
            }.also {
                it.start()
                countDownTimer = it
            }
        } else {
            view?.onSessionJoin(0)
            checkAttendeeCount()
        }
    }

    private fun startCountDown(
            sessionStartTime: LocalDateTime,
            stream: SessionStream
    ) {
        // Duration.seconds truncates, so the sub-second part is dropped: 90.7 s remaining becomes
        // 90,000 ms.
        val countDownTime = Duration.between(
                LocalDateTime.now(),
                sessionStartTime
        ).seconds * ONE_SECOND

        val openBeforeMillis = stream.minutesBeforeSession * ONE_MINUTE

        countDownTimer?.cancel()
        object : CountDownTimer(countDownTime, ONE_SECOND) {
            override fun onFinish() {
                onTimeFinished()
            }

            override fun onTick(millisUntilFinished: Long) {
                onCountDown(millisUntilFinished, openBeforeMillis)
            }
        }.also {
            it.start()
            countDownTimer = it
        }
    }

    /**
     * Any failure while loading the count is shown as 0 attendees, not as an error.
     */
    private fun checkAttendeeCount() {
        launch {
            val attendees = try {
                attendeesProvider.sessionAttendeesCount(sessionId).await()
            } catch (e: Throwable) {
                0
            }
            view?.onSessionAttendees(attendees)
        }
    }

    /**
     * Requires that auto-join was not cancelled, that a session was found and that the live-stream
     * provider accepts it.
     */
    private fun isAbleToAutoJoin(): Boolean {
        return !autojoinCanceled.get()
                && session?.let {
            liveStreamProvider.isAbleToMakeLive(it)
        } ?: false
    }

    private fun isAfterStreamEnd(
            now: LocalDateTime,
            sessionEndTime: LocalDateTime,
            stream: SessionStream
    ): Boolean {
        // Example: with an end of 10:00 and minutesAfterSession = 30, this is true only after
        // 10:30, and never for a stream that is not finite.
        return stream.isFinite && now.isAfter(sessionEndTime.plusMinutes(stream.minutesAfterSession))
    }
}
