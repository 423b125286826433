/*
 * Base type for a session's video streams, which Jackson deserializes polymorphically from the
 * JSON type field.
 */
package com.brivivel.android.app.model.features.items

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The subtype is chosen by the existing type property, which also stays bound to the type field,
 * and any unlisted value becomes UnknownStream.
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.EXISTING_PROPERTY,
        visible = true,
        property = "type",
        defaultImpl = UnknownStream::class
)
/**
 * The vimeo, youtube and wistia values all map to WebStream.
 */
@JsonSubTypes(
        JsonSubTypes.Type(name = "zoom", value = ZoomStream::class),
        JsonSubTypes.Type(name = "vimeo", value = WebStream::class),
        JsonSubTypes.Type(name = "youtube", value = WebStream::class),
        JsonSubTypes.Type(name = "wistia", value = WebStream::class),
        JsonSubTypes.Type(name = "brivivel", value = BrivivelStream::class)
)
sealed class SessionStream : Parcelable {
    abstract val id: String
    abstract val type: String
    abstract val url: String
    abstract val settings: SessionStreamSettings
}
