/*
 * A photo attachment given by URL; id is optional and dimensions default to
 * ImageDimensions.unknown() when no size is known.
 */
package com.brivivel.android.app.model.timeline.attachment

import com.brivivel.android.app.model.image.ImageDimensions
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PhotoAttachment(
        override val type: String = "photo",
        val id: String? = null,
        val url: String,
        val dimensions: ImageDimensions = ImageDimensions.unknown()
) : Attachment()
