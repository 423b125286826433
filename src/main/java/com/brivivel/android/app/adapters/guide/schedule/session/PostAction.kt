/*
 * Defines a closed set of actions a user can request on a session post, each subclass carrying
 * just the data needed to carry it out, so code receiving a PostAction can handle every case in an
 * exhaustive when.
 */
package com.brivivel.android.app.adapters.guide.schedule.session

import android.widget.ImageView

sealed class PostAction {

    /**
     * Carries only the attendee id, not a post.
     */
    data class ShowAttendee(
            val attendeeId : String
    ) : PostAction()

    data class ShowDetails(
            val post : SessionPost
    ) : PostAction()

    /**
     * Unlike the other actions it holds the ImageView itself along with the image URL.
     */
    data class ShowImage(
            val imageUrl : String,
            val view : ImageView
    ) : PostAction()

    data class ShowLikes(
            val post : SessionPost
    )  : PostAction()

    data class ShowReplies(
            val post : SessionPost
    )  : PostAction()

    /**
     * Like a post.
     */
    data class Like(
            val post : SessionPost
    ) : PostAction()

    /**
     * Reply to a post
     */
    data class Reply(
            val post : SessionPost
    ) : PostAction()
    
    /**
     * Copy a post
     */
    data class Copy(
            val post : SessionPost
    ) : PostAction()
    
    /**
     * Save post image
     */
    data class SaveImage(
            val post : SessionPost
    ) : PostAction()
    
    /**
     * Edit a post
     */
    data class Edit(
            val post : SessionPost
    ) : PostAction()
    
    /**
     * Delete a post
     */
    data class Delete(
            val post : SessionPost
    ) : PostAction()

    /**
     * Send complain about a post
     */
    data class Complain(
            val post : SessionPost
    ) : PostAction()
}
