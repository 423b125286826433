/*
 * Shows one session post and its replies in the attached view. onAttach subscribes to the
 * post-details and hub-settings flows and sends reloading, hidden, error, closed-chat and
 * item-diff changes to the view. setPost must run before onAttach, because the post flow is built
 * from postId. Item updates pass through a channel, are recomposed from the provider's current
 * state and diffed against the view's old items, and reach the view at least one second apart.
 * User actions go to PostDetailsProvider, and hide, like, unlike and reply first require a
 * signed-in attendee who is not banned.
 */
package com.brivivel.android.app.mvp.schedule.activity

import android.content.Context

import com.brivivel.android.app.adapters.guide.schedule.session.PostDetailsDiffEvaluator
import com.brivivel.android.app.adapters.guide.schedule.session.SessionPostDetailsComposer
import com.brivivel.android.app.adapters.guide.schedule.session.SessionPostDetailsItem
import com.brivivel.android.app.analytics.keen.KeenHelper
import com.brivivel.android.app.data.reductor.ActivityPostStatus
import com.brivivel.android.app.model.settings.HubSettings
import com.brivivel.android.app.model.settings.isSessionChatActive
import com.brivivel.android.app.model.settings.isSessionChatVisible
import com.brivivel.android.app.model.timeline.posts.PostDetails
import com.brivivel.android.app.model.timeline.posts.PostReply
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.datasets.AppSettingsProvider
import com.brivivel.android.app.providers.datasets.PostDetailsProvider
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider
import com.brivivel.android.app.rpc.JsonRpcException
import com.brivivel.android.app.utils.FlowUtils

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull

class SessionPostPresenterImpl(
        private val context: Context,
        private val keenHelper: KeenHelper,
        private val appSettingsProvider: AppSettingsProvider,
        private val attendeeProvider: UserAttendeeProvider,
        private val postDetailsProvider: PostDetailsProvider,
        private val flowUtils: FlowUtils) :
        SessionPostPresenter,
        BasePresenterKt<SessionPostPresenter.View>() {

    /**
     * Set only by setPost; reading it before then throws.
     */
    private lateinit var postId: String
    private var hasImage: Boolean = false

    /**
     * Holds the time in milliseconds of the last diff. It starts at zero, so the first update is
     * not delayed.
     */
    internal val lastUIUpdateTime = AtomicLong()

    /**
     * Assigned at the end of onAttach, so update and detachView throw if they run before it.
     */
    private lateinit var postUpdatesChannel: Channel<List<SessionPostDetailsItem>>

    /**
     * Starts true and is flipped by sendAnalytics, so the view-content event is reported once per
     * presenter.
     */
    private val reportView = AtomicBoolean(true)

    /**
     * Raised when chat becomes invisible or the server answers timeline/notActive. It is consumed
     * by compareAndSet, so the closed-activity dialog is requested only once.
     */
    private val needActivityClosedDialog = AtomicBoolean()

    override fun onAttach() {
        val postUpdatesFlow = postDetailsProvider.postUpdatesFlow(postId)
        val hubSettingsFlow = appSettingsProvider.settingsUpdatesFlow()
                .mapNotNull { it.settings() }
                .distinctUntilChanged()

        launchWithView(
                postUpdatesFlow
                        .map { it.viewState.reloading }
                        .distinctUntilChanged()) { view, reloading ->

            view.onReloading(reloading)
        }

        val postIsPolling = postUpdatesFlow
                .map { it.viewState.hiding || it.status == ActivityPostStatus.Hidden }

        // There is no distinctUntilChanged here, so onPostHidden runs for every emission while the
        // post counts as hidden.
        launchWithView(postIsPolling.filter { it }) { view, _ ->
            view.onPostHidden()
        }

        // distinctUntilChanged keeps an unchanged error value from being handled again on later
        // post emissions.
        launchWithView(
                postUpdatesFlow
                        .map { it.status }
                        .filterIsInstance<ActivityPostStatus.Error>()
                        .distinctUntilChanged()) { _, error ->

            handlePostError(error.error)
        }

        // Emits once both flows have produced a value, and again whenever either one changes.
        val settingsAndState = hubSettingsFlow
                .combine(postUpdatesFlow.distinctUntilChanged()) { settings, postState ->
                    settings to postState
                }

        launchWithView(settingsAndState) { view, (settings, postState) ->
            view.onInvalidatePost()

            postState.postDetails?.let { post ->
                sendAnalytics(post)

                val isChatHidden = !isChatActive(settings, post.linkedToId)

                // For example, if chat is neither visible nor active, the flag is set,
                // isChatHidden is true, and compareAndSet returns true once. The dialog is shown,
                // and the next emission passes false.
                if (!isChatVisible(settings, post.linkedToId)) {
                    needActivityClosedDialog.set(true)
                }

                // When chat is active, any pending dialog request is dropped.
                if (!isChatHidden) {
                    needActivityClosedDialog.set(false)
                }

                view.onSessionActivityClosed(isChatHidden,
                        needActivityClosedDialog.compareAndSet(true, false))
            }
        }

        // The default constructor gives a rendezvous channel with no buffer.
        val postUpdatesChannel = Channel<List<SessionPostDetailsItem>>()
        launchWithView(
                postUpdatesChannel.consumeAsFlow()
                        .mapLatest { items ->
                            applyTimed(lastUIUpdateTime) {
                                diff(
                                        items,
                                        createDetailsList()
                                )
                            }
                        }
        ) { view, diff ->

            view.onPostUpdated(diff)
        }
        this.postUpdatesChannel = postUpdatesChannel
    }

    /**
     * Runs [action] no sooner than one second after the previous update.
     */
    private suspend inline fun <T> applyTimed(lastUpdateTime: AtomicLong, action: () -> T): T {
        // For example, if the last update was at 10_000 and now is 10_400, then remain is 600 and
        // the call waits 600 ms.
        val remain = lastUpdateTime.get() + 1000 - System.currentTimeMillis()
        if (remain > 0) {
            delay(remain)
        }
        val result = action()
        // The time is stamped after the action, so the next wait is counted from the end of this
        // update.
        lastUpdateTime.set(System.currentTimeMillis())
        return result
    }

    override fun detachView() {
        // Closes the update stream before the base class detaches the view.
        postUpdatesChannel.cancel()

        super.detachView()
    }

    internal fun createDetailsList(): List<SessionPostDetailsItem> {
        // With no post details yet, the new list is empty.
        return postDetailsProvider.state.postDetails?.let { post ->
            val settings = appSettingsProvider.hubSettings

            val composer = SessionPostDetailsComposer(context, settings, post).apply {
                // The composer is given the current attendee, which may be null.
                myAttendee = attendeeProvider.attendee()
            }

            composer.compose()
        } ?: emptyList()
    }

    internal fun diff(
            oldItems: List<SessionPostDetailsItem>,
            newItems: List<SessionPostDetailsItem>
    ): PostDetailsDiffEvaluator {

        // calculate runs here, so callers receive an evaluator whose result is already computed.
        return PostDetailsDiffEvaluator(oldItems, newItems).apply {
            calculate()
        }
    }

    override fun complain() {
        postDetailsProvider.complain(postId)
    }

    override fun copyText() {
        postDetailsProvider.copyText(postId)
    }

    override fun copyText(reply: PostReply) {
        postDetailsProvider.copyText(reply)
    }

    override fun editReply(reply: PostReply, text: String) {
        // The text is trimmed before sending, as in reply.
        postDetailsProvider.editReply(postId, reply, text.trim())
    }

    override fun hide() {
        loginedAction {
            postDetailsProvider.hide(postId)
        }
    }

    override fun like() {
        loginedAction {
            postDetailsProvider.like(postId)
        }
    }

    override fun reload() {
        // Settings are reloaded too, so the combined flow recomputes the chat state.
        postDetailsProvider.reload(postId, hasImage)
        appSettingsProvider.reload()
    }

    override fun reply(text: String) {
        loginedAction {
            postDetailsProvider.reply(postId, text.trim())
        }
    }

    override fun savePhoto() {
        postDetailsProvider.saveImage(postId)
    }

    override fun setPost(postId: String, hasImage: Boolean) {
        this.postId = postId
        this.hasImage = hasImage
    }

    override fun unlike() {
        loginedAction {
            postDetailsProvider.unlike(postId)
        }
    }

    override fun update(oldItems: List<SessionPostDetailsItem>) {
        postUpdatesChannel.safeOffer(oldItems)
    }

    override fun resolveActivityClosedError() {
        // Does nothing when the provider holds no post details.
        val postDetails = postDetailsProvider.state.postDetails ?: return
        val hubSettings = appSettingsProvider.hubSettings

        val chatVisible = isChatVisible(hubSettings, postDetails.linkedToId)

        if (!chatVisible) {
            view?.onSessionActivityHidden()
        }
    }

    /**
     * We should allow chat by default
     * in case we can't found settings for this session
     */
    private fun isChatActive(hubSettings: HubSettings, sessionId: String?): Boolean {
        // A post with no linked session counts as having active chat.
        return if (sessionId != null) {
            hubSettings.isSessionChatActive(sessionId)
        } else {
            true
        }
    }

    /**
     * We should allow chat by default
     * in case we can't found settings for this session
     */
    private fun isChatVisible(hubSettings: HubSettings, sessionId: String?): Boolean {
        return if (sessionId != null) {
            hubSettings.isSessionChatVisible(sessionId)
        } else {
            true
        }
    }

    /**
     * A missing attendee leads to a login request and a banned attendee leads to a notice. In both
     * cases block does not run.
     */
    private inline fun loginedAction(block: () -> Unit) {
        val attendee = attendeeProvider.attendee()

        if (attendee == null) {
            view?.onRequestLogin(flowUtils.userProfileLoginAction())
        } else if (attendee.banned()) {
            view?.onAttendeeBanned()
        } else {
            block()
        }
    }

    private fun handlePostError(error: Throwable) {
        if (error is JsonRpcException) {
            // Only timeline/notActive is handled specially: it raises the dialog flag and reloads
            // settings, so the next combined emission can show the dialog unless chat is active.
            when (error.mRpcError.error) {
                "timeline/notActive" -> {
                    needActivityClosedDialog.set(true)
                    appSettingsProvider.reload()
                }
            }
        }

        // Called for every error, including errors that are not JsonRpcException.
        postDetailsProvider.resolveError()
    }

    private fun sendAnalytics(post: PostDetails) {
        // compareAndSet succeeds only on the first call, so the view is reported once.
        if (reportView.compareAndSet(true, false) == true) {
            keenHelper.reportViewContentScreenOf(post.owner.id(), post.id)
        }
    }
}
