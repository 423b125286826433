/*
 * Encodes a speaker id and audio and video flags as a JSON string through toString, and parses
 * that string back through from. Both use the same three keys, so a tag round-trips.
 */
package com.brivivel.liveswitch.conference

import org.json.JSONObject

data class ConnectionTag constructor(
    val speakerId: String = "",
    val audioEnabled: Boolean = false,
    val videoEnabled: Boolean = false
 ) {
    companion object {
        private const val SPEAKER_ID = "speakerId"
        private const val AUDIO_ENABLED = "audioEnabled"
        private const val VIDEO_ENABLED = "videoEnabled"

        /**
         * Any failure is caught as a Throwable and yields the all-defaults tag with an empty
         * speaker id and both flags false. Failures include bad JSON, a missing key or a value of
         * the wrong type.
         */
        fun from(data: String): ConnectionTag {
            return try {
                val json = JSONObject(data)
                ConnectionTag(
                    json.getString(SPEAKER_ID),
                    json.getBoolean(AUDIO_ENABLED),
                    json.getBoolean(VIDEO_ENABLED)
                )
            } catch (ex: Throwable) {
                ConnectionTag()
            }

        }
    }

    override fun toString(): String {
        val json = JSONObject().apply {
            put(SPEAKER_ID, speakerId)
            put(AUDIO_ENABLED, audioEnabled)
            put(VIDEO_ENABLED, videoEnabled)
        }
        return json.toString()
    }
}
