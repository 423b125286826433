/*
 * Describes a recording: the hls field becomes recordingUrl, an optional thumbnail becomes
 * previewUrl (null when absent), and expiresAt is parsed by JsonUtils.FullDateDeserializer.
 */
package com.brivivel.android.app.model.stream

import com.brivivel.android.app.utils.JsonUtils
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

data class StreamRecording(@JsonProperty(value = "hls") val recordingUrl: String,
                           @JsonProperty(value = "thumbnail") val previewUrl: String? = null, @JsonDeserialize(`as` = Date::class,
        using = JsonUtils.FullDateDeserializer::class) val expiresAt: Date)
