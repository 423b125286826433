/*
 * Reads the playtime limits in a stream's settings as whole minutes before and after its session.
 */
@file:JvmName("SessionStreamKt")

package com.brivivel.android.app.model.features.items

val SessionStream.minutesBeforeSession: Long
    get() = settings.run { playtimeBefore.toLong() }

// Brivivel streams get one extra minute after the session unless playtime is unlimited
val SessionStream.minutesAfterSession: Long
    get() = if (this is BrivivelStream) {
        // For example, a playtimeAfter of 5 gives 6, while -1 stays -1.
        settings.run {
            if (playtimeAfter < 0) playtimeAfter.toLong() else (playtimeAfter + 1).toLong()
        }
    } else {
        settings.run { playtimeAfter.toLong() }
    }

val SessionStream.isLimitedInTime: Boolean
    get() = settings.run { limitedPlaytime }

/**
 * Any negative playtimeAfter makes this false.
 */
val SessionStream.isFinite: Boolean
    get() = settings.run { playtimeAfter >= 0 }
