/*
 * Maps a channel JSON object to a subtype by its type string: service gives MeetNowChannel, and
 * any other or missing type gives UnknownChannel.
 */
package com.brivivel.android.app.model.stream

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonSubTypes(
        JsonSubTypes.Type(name = "service", value = StreamChannel.MeetNowChannel::class))
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property = "type", defaultImpl = StreamChannel.UnknownChannel::class, visible = true)
sealed class StreamChannel {
    abstract val id: String
    abstract val type: String

    /**
     * Keeps the unrecognised type string, because the type property stays visible to the
     * constructor.
     */
    data class UnknownChannel(override val id: String, override val type: String)
        : StreamChannel()
    data class MeetNowChannel(override val id: String, override val type: String = "service")
        : StreamChannel()
}
