/*
 * Holds the attendee who liked a post, built from unhidden likes by PostDetails.create.
 */
package com.brivivel.android.app.model.timeline.posts

import com.brivivel.android.app.model.attendee.Attendee

data class PostLike(
        val owner: Attendee)
