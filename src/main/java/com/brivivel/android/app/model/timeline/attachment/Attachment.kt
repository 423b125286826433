/*
 * Base type for timeline attachments, which Jackson decodes from the "type" field into mention or
 * photo subclasses, with unmatched values falling back to UnknownAttachment. Every subclass is
 * Parcelable, so attachments can be passed in Android bundles.
 */
package com.brivivel.android.app.model.timeline.attachment

import android.os.Parcelable
import com.brivivel.android.app.model.image.ImageDimensions
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * With visible set, the tag stays readable in the decoded object's type field.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, defaultImpl = UnknownAttachment::class, property = "type", include = JsonTypeInfo.As.EXISTING_PROPERTY, visible = true)
@JsonSubTypes(
        JsonSubTypes.Type(value = MentionAttachment::class, name = "mention"),
        JsonSubTypes.Type(value = PhotoAttachment::class, name = "photo")
)
sealed class Attachment : Parcelable {
    /**
     * JvmStatic lets Java call Attachment.mention(...); each factory relies on its subclass's
     * default type tag.
     */
    companion object {
        @JvmStatic
        fun mention(id: String, textStart: Int, textLength: Int): MentionAttachment =
                MentionAttachment(id = id, textStart = textStart, textLength = textLength)

        /**
         * The photo id is left null.
         */
        @JvmStatic
        fun photo(url: String, dimensions: ImageDimensions): PhotoAttachment =
                PhotoAttachment(url = url, dimensions = dimensions)
    }

    abstract val type: String
}
