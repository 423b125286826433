/*
 * Request data for editing a reply named by id and revision, with its new text.
 */
package com.brivivel.android.app.model.timeline.posts

data class EditReplyParams(val replyId: String,
                           val replyRev: String,
                           val text: String)
