/*
 * Id and revision of a post returned after an edit.
 */
package com.brivivel.android.app.model.timeline.posts

data class EditPostResponse(val id: String,
                            val rev: String)
