/*
 * Request data for editing a post named by id and revision; the new text and attachments have no
 * defaults.
 */
package com.brivivel.android.app.model.timeline.posts

import com.brivivel.android.app.model.timeline.attachment.Attachment

data class EditPostParams(val postId: String,
                          val postRev: String,
                          val text: String,
                          val attachments: List<Attachment>)
