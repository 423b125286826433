/*
 * Contract of one post's detail screen. The post is chosen by setPost, and update passes the shown
 * items so that onPostUpdated can return a PostDetailsDiffEvaluator. Like, copy, complain, hide
 * and photo actions apply to the post set there, while reply edits and copies take a PostReply.
 */
package com.brivivel.android.app.mvp.schedule.activity

import com.brivivel.android.app.adapters.guide.schedule.session.PostDetailsDiffEvaluator
import com.brivivel.android.app.adapters.guide.schedule.session.SessionPostDetailsItem
import com.brivivel.android.app.model.timeline.posts.PostReply
import com.brivivel.android.app.mvp.Presenter
import com.brivivel.android.app.utils.FlowUtils

/**
 * A post of a session's activity stream, with its likes and replies, and what the user does with it.
 */
interface SessionPostPresenter : Presenter<SessionPostPresenter.View> {

    fun setPost(postId: String, hasImage: Boolean)

    fun update(oldItems: List<SessionPostDetailsItem>)

    fun reload()

    fun like()

    fun unlike()

    fun reply(text: String)

    fun editReply(reply: PostReply, text: String)

    fun copyText()

    /**
     * This overload copies a reply's text instead of the post's.
     */
    fun copyText(reply: PostReply)

    fun complain()

    fun hide()

    fun savePhoto()

    /**
     * Answers the state that onSessionActivityClosed reports.
     */
    fun resolveActivityClosedError()

    interface View {
        fun onReloading(reloading: Boolean)

        fun onPostHidden()

        fun onInvalidatePost()

        fun onSessionActivityClosed(closed: Boolean, showDialog: Boolean)

        fun onSessionActivityHidden()

        fun onPostUpdated(diffEvaluator: PostDetailsDiffEvaluator)

        fun onRequestLogin(action: FlowUtils.LoginAction)

        fun onAttendeeBanned()
    }
}
