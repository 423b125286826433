/*
 * Smooths raw audio levels into roughly one-second averages and hands each average to the parent's
 * speaking check, so brief spikes or dips don't flip the speaking state.
 */
package com.brivivel.liveswitch.conference.media

import java.util.concurrent.atomic.AtomicInteger

class ActiveClientLevelListener(onSpeaking: (Boolean) -> Unit) : ClientLevelListener(onSpeaking) {

    private val evaluationInterval = 1_000_000_000L
    private var evaluationEndTime = 0L

    private var levelsSum = 0.0
    private val levelsCounter = AtomicInteger(1)
    private var intervalLevel = 0.0

    override fun invoke(level: Double) {
        // A window's average is only emitted when a sample arrives after the window ends; for
        // example, samples 0.02, 0.10 and 0.09 average 0.07, which counts as speaking.
        if (System.nanoTime() > evaluationEndTime) {
            intervalLevel = levelsSum / levelsCounter.get()
            super.invoke(intervalLevel)
            levelsSum = level
            levelsCounter.set(1)
            evaluationEndTime = System.nanoTime() + evaluationInterval
        } else {
            levelsSum += level
            levelsCounter.incrementAndGet()
        }
    }
}
