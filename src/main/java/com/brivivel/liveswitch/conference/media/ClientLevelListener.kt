/*
 * Reports speaking changes by comparing each level with a fixed threshold of 0.05.
 */
package com.brivivel.liveswitch.conference.media

import java.util.concurrent.atomic.AtomicBoolean

open class ClientLevelListener(private val onSpeaking: (Boolean) -> Unit) : RemoteMedia.LevelListener {

    private val speakingThreshold = 50.0 / 1e3
    private val isSpeaking = AtomicBoolean()

    override fun invoke(level: Double) {
        val isActive = level > speakingThreshold

        // The swap succeeds only when the state actually flips, so the callback fires once per
        // change and never on the first silent level.
        if (isSpeaking.compareAndSet(!isActive, isActive)) {
            onSpeaking.invoke(isActive)
        }
    }
}
