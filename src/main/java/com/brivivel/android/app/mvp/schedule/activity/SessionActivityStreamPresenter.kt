/*
 * Contract of a session's activity stream. The view hands back the items it currently shows, and
 * gets a diff evaluator with a flag for new posts. Post actions take a post id. Closing, hiding,
 * login requests and a ban are each reported through their own callback.
 */
package com.brivivel.android.app.mvp.schedule.activity

import com.brivivel.android.app.adapters.guide.schedule.session.SessionActivityDiffEvaluator
import com.brivivel.android.app.adapters.guide.schedule.session.SessionActivityItem
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.timeline.posts.PostDetails
import com.brivivel.android.app.mvp.Presenter
import com.brivivel.android.app.utils.FlowUtils

/**
 * A session's activity stream (its discussion): its posts page by page, polled, and what the user
 * does with a post.
 */
interface SessionActivityStreamPresenter : Presenter<SessionActivityStreamPresenter.View> {

    fun setSession(sessionId: String)

    /**
     * The old items let the presenter build the SessionActivityDiffEvaluator that
     * onActivityStreamUpdated delivers.
     */
    fun update(oldItems: List<SessionActivityItem>)

    fun reload()

    fun loadMore()

    /**
     * The same flag comes back through onCreateNewPost.
     */
    fun createNewPost(withImage: Boolean)

    fun like(postId: String)

    fun unlike(postId: String)

    fun copyText(postId: String)

    fun savePhoto(postId: String)

    fun hide(postId: String)

    fun complain(postId: String)

    fun edit(postId: String)

    /**
     * Answers the state that onSessionActivityClosed reports.
     */
    fun resolveActivityClosedError()

    interface View {
        fun onReloading(reloading: Boolean)

        fun onInvalidateActivityStream()

        fun onActivityStreamUpdated(diffEvaluator: SessionActivityDiffEvaluator, hasNew: Boolean)

        fun onSessionActivityClosed(sessionDeactivated: Boolean, showClosedDialog: Boolean)

        fun onSessionActivityHidden()

        fun onAttendeeReceived(userAttendee: Attendee)

        fun onCreateNewPost(withImage: Boolean)

        fun onEditPost(post: PostDetails)

        // The LoginAction names the step that needs a login.
        fun onRequestLogin(action: FlowUtils.LoginAction)

        fun onAttendeeBanned()
    }
}
