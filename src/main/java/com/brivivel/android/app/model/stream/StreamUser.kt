/*
 * Models a stream participant that Jackson decodes from its "type" field, so a kind not registered
 * below still loads instead of failing.
 */
package com.brivivel.android.app.model.stream

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Jackson picks the subclass from the existing "type" property; with visible set, that value is
 * also bound into the type field, and any value other than "audio-video" becomes UnknownUser.
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        defaultImpl = StreamUser.UnknownUser::class,
        property = "type",
        include = JsonTypeInfo.As.EXISTING_PROPERTY,
        visible = true)
@JsonSubTypes(
        JsonSubTypes.Type(value = StreamUser.Media::class, name = "audio-video")
)
sealed class StreamUser {
    abstract val type: String
    abstract val userId: String
    abstract val deviceId: String
    abstract val registerToken: String

    /**
     * The default type equals the registered name, so a Media built in code writes back the same
     * tag.
     */
    data class Media(
            override val type: String = "audio-video",
            override val userId: String,
            override val deviceId: String,
            override val registerToken: String
    ) : StreamUser()

    /**
     * Keeps whatever type string was received.
     */
    data class UnknownUser(
            override val type: String,
            override val userId: String,
            override val deviceId: String,
            override val registerToken: String
    ) : StreamUser()
}
