/*
 * Keeps one lazily created audio-record source and tells listeners when it turns on or off. The
 * source is made only by getSource, which needs an audio config from its caller. start and stop
 * act on an existing source and notify listeners after the asynchronous call succeeds. reset stops
 * and destroys the source and clears every listener.
 */
package com.brivivel.liveswitch.conference.localmedia

import android.content.Context
import android.util.Log
import fm.liveswitch.AudioConfig
import fm.liveswitch.AudioSource
import fm.liveswitch.android.AudioRecordSource

internal class MicrophoneMedia(
    private val context: Context
) {

    companion object {
        private const val TAG = "MicrophoneMedia"
    }

    private var audioSource: AudioRecordSource? = null
    private var listeners: Set<(Boolean) -> Unit> = setOf()

    private fun notifyMicrophone(enabled: Boolean) {
        listeners.forEach { listener ->
            listener.invoke(enabled)
        }
    }

    fun addSourceListener(listener: (Boolean) -> Unit) {
        listeners += listener
    }

    fun getSource(audioConfig: AudioConfig): AudioSource {
        // A cached source is reused unless q() returns true; otherwise a new one built from this
        // config replaces it.
        return audioSource?.takeUnless { it.q() } ?: run {
            AudioRecordSource(context, audioConfig).also { audioSource = it }
        }
    }

    fun removeSourceListener(listener: (Boolean) -> Unit) {
        listeners -= listener
    }

    fun reset() {
        audioSource?.takeUnless { it.q() }?.let { source ->
            source.stop()
                .then({
                    notifyMicrophone(false)
                    source.destroy()
                }, null)
                .fail { error -> Log.d(TAG, "Unable to reset microphone", error) }
        }
        listeners = setOf()
    }

    fun start() {
        // With no source yet, start does nothing and no listener is called.
        audioSource?.takeUnless { it.q() }?.start()
            ?.then({ notifyMicrophone(true) }, null)
            ?.fail { error -> Log.d(TAG, "Unable to turn ON microphone", error) }
    }

    fun stop() {
        audioSource?.takeUnless { it.q() }?.stop()
            ?.then({ notifyMicrophone(false) }, null)
            ?.fail { error -> Log.d(TAG, "Unable to turn OFF microphone", error) }
    }
}
