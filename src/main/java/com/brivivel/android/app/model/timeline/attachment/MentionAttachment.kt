/*
 * A mention of id, tied to the text span of length textLength starting at textStart.
 */
package com.brivivel.android.app.model.timeline.attachment

import kotlinx.android.parcel.Parcelize

@Parcelize
data class MentionAttachment(
        override val type: String = "mention",
        val id: String,
        val textStart: Int,
        val textLength: Int
) : Attachment()
