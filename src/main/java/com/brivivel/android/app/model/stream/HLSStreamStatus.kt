/*
 * Models a stream's HLS state as a sealed class whose subtype Jackson picks from the JSON status
 * string: na, new, failed, stopped or active. Only Active carries data, the playback URL read from
 * the hls field.
 */
package com.brivivel.android.app.model.stream

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Because the type id is an existing property kept visible, status is also bound to the field, so
 * an unknown status such as pending yields Unavailable holding pending, not na.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property = "status", defaultImpl = HLSStreamStatus.Unavailable::class, visible = true)
@JsonSubTypes(
        JsonSubTypes.Type(name = "na", value = HLSStreamStatus.Unavailable::class),
        JsonSubTypes.Type(name = "new", value = HLSStreamStatus.New::class),
        JsonSubTypes.Type(name = "failed", value = HLSStreamStatus.Failed::class),
        JsonSubTypes.Type(name = "stopped", value = HLSStreamStatus.Stopped::class),
        JsonSubTypes.Type(name = "active", value = HLSStreamStatus.Active::class)
)
sealed class HLSStreamStatus {
    abstract val status: String

    data class Unavailable(override val status: String = "na") : HLSStreamStatus()
    data class New(override val status: String = "new") : HLSStreamStatus()
    data class Failed(override val status: String = "failed") : HLSStreamStatus()
    data class Stopped(override val status: String = "stopped") : HLSStreamStatus()
    data class Active(override val status: String = "active", @JsonProperty(value = "hls") val streamUrl: String) : HLSStreamStatus()
}
