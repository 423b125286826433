package com.brivivel.android.app.meetings

import android.os.SystemClock

/**
 * Times the opponent's absence from the conference: once it has waited longer than
 * OPPONENT_WAITING_TIME, the opponent counts as lost.
 */
class MeetingOpponentWatcher {

    private var waitingSince: Long? = null

    /**
     * A wait already running keeps its start.
     */
    fun startWaiting() {
        if (waitingSince == null) {
            waitingSince = SystemClock.elapsedRealtime()
        }
    }

    fun stopWaiting() {
        waitingSince = null
    }

    fun isOpponentLost(): Boolean =
        waitingSince?.let { SystemClock.elapsedRealtime() - it > OPPONENT_WAITING_TIME } ?: false

    companion object {
        private const val OPPONENT_WAITING_TIME = 30_000L
    }
}
