/*
 * Request data for a new post: only text is required, while attachments, crosspost flags and
 * linked id default to empty or null.
 */
package com.brivivel.android.app.model.timeline.posts

import com.brivivel.android.app.model.timeline.attachment.Attachment

data class CreatePostParams(val text: String,
                            val attachments: List<Attachment> = listOf(),
                            val crossposts: Map<String, Boolean> = mapOf(),
                            val linkedToId: String? = null)
