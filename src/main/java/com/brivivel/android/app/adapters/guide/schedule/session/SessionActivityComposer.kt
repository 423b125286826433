/*
 * Turns a session's loaded posts, plus local pending and hidden posts, into the flat item list
 * that the activity stream adapter displays. The caller sets the mutable fields (hiddenPosts,
 * newPosts, isActive, myAttendee, loadingMore) first and then calls compose(), which reads them
 * once per call. Each post becomes a PostItem through createPostItem, and toPostOwner turns its
 * author into a PostOwner.
 */
package com.brivivel.android.app.adapters.guide.schedule.session

import android.content.Context
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.settings.HubSettings
import com.brivivel.android.app.model.timeline.posts.PostDetails
import com.brivivel.android.app.utils.Utils
import java.util.ArrayList

class SessionActivityComposer(
        private val context: Context,
        private val settings: HubSettings,
        private val posts: List<PostDetails>) {

    /**
     * Keyed by post id; any post in posts whose id is a key here is left out of compose().
     */
    var hiddenPosts: Map<String, PostDetails> = emptyMap()
    /**
     * Posts not yet in posts; they come first in the list, in the order of this map's values, and
     * are marked SENDING.
     */
    var newPosts: Map<String, PostDetails> = emptyMap()

    /**
     * When false, loaded posts get INACTIVE instead of LOADED.
     */
    var isActive = true

    /**
     * Used only to set the flag that says whether a post's owner is this attendee, by comparing
     * ids.
     */
    var myAttendee: Attendee? = null

    /**
     * Adds one trailing ProgressItem.
     */
    var loadingMore = false

    /**
     * A null text becomes an empty string, and internalId goes into InternalState with the given
     * status.
     */
    private fun createPostItem(post: PostDetails, status: PostStatus): SessionActivityItem.PostItem =
            SessionActivityItem.PostItem(post.id,
                    post.text ?: "",
                    post.attachments,
                    toPostOwner(post.owner),
                    post.isLiked,
                    post.isReplied,
                    post.likesCount,
                    post.repliesCount,
                    post.createdAt,
                    InternalState(post.internalId, status))

    /**
     * With no badge or no attrs, it falls back to a PostOwner that has only the id and the is-me
     * flag. Missing name parts become empty strings.
     */
    private fun toPostOwner(attendee: Attendee): PostOwner =
            attendee.badge()?.attrs()?.let {
                PostOwner(attendee.id(),
                        attendee.id() == myAttendee?.id(),
                        it.name() ?: "",
                        it.firstName() ?: "",
                        it.lastName() ?: "",
                        it.icon(),
                        Utils.getAttendeeCompanyPosition(context, attendee.badge(), settings).toString())
            } ?: PostOwner(attendee.id(), attendee.id() == myAttendee?.id())

    /**
     * Example: two new posts, three loaded posts with one hidden, isActive false and loadingMore
     * true give 2 SENDING, then 2 INACTIVE, then a progress row.
     */
    fun compose(): List<SessionActivityItem> = ArrayList<SessionActivityItem>().apply {
        val loaded = if (isActive) PostStatus.LOADED else PostStatus.INACTIVE
        addAll(newPosts.values.map { createPostItem(it, PostStatus.SENDING) })
        addAll(posts.filterNot { hiddenPosts.containsKey(it.id) }
                .map { createPostItem(it, loaded) })
        if (loadingMore) add(SessionActivityItem.ProgressItem())
    }
}
