/*
 * Drives the activity stream (the feed of posts) for one session and turns provider state into
 * view callbacks. `setSession` must run before `onAttach`, because `onAttach` reads the lateinit
 * session id to subscribe to stream status, post-detail errors and app settings. It also starts a
 * 30-second polling timer. The view asks for a refresh by passing its current items to `update`.
 * Each refresh composes a new stream from provider state, diffs it against those items and
 * delivers the result no sooner than one second after the previous delivery. Post actions find the
 * post by id in the current stream state and make it active in the post details provider before
 * acting on it.
 */
package com.brivivel.android.app.mvp.schedule.activity

import android.content.Context

import com.brivivel.android.app.adapters.guide.schedule.session.SessionActivityComposer
import com.brivivel.android.app.adapters.guide.schedule.session.SessionActivityDiffEvaluator
import com.brivivel.android.app.adapters.guide.schedule.session.SessionActivityItem
import com.brivivel.android.app.analytics.keen.KeenHelper
import com.brivivel.android.app.data.reductor.ActivityPostStatus
import com.brivivel.android.app.data.reductor.ActivityStreamStatus
import com.brivivel.android.app.model.settings.HubSettings
import com.brivivel.android.app.model.settings.isSessionChatActive
import com.brivivel.android.app.model.settings.isSessionChatVisible
import com.brivivel.android.app.model.timeline.posts.PostDetails
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.datasets.ActivityStreamProvider
import com.brivivel.android.app.providers.datasets.AppSettingsProvider
import com.brivivel.android.app.providers.datasets.PostDetailsProvider
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider
import com.brivivel.android.app.rpc.JsonRpcException
import com.brivivel.android.app.utils.FlowUtils

import java.util.Timer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import kotlin.concurrent.timerTask

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

class SessionActivityStreamPresenterImpl(
        private val context: Context,
        private val keenHelper: KeenHelper,
        internal val activityStreamProvider: ActivityStreamProvider,
        internal val postDetailsProvider: PostDetailsProvider,
        private val attendeeProvider: UserAttendeeProvider,
        private val appSettingsProvider: AppSettingsProvider,
        private val flowUtils: FlowUtils
) : BasePresenterKt<SessionActivityStreamPresenter.View>(),
        SessionActivityStreamPresenter {

    /**
     * Created in `onAttach` and replaced in `reload`; `detachView` cancels whichever instance is
     * current.
     */
    private lateinit var pollingTimer: Timer

    private lateinit var sessionId: String
    /**
     * Created in `onAttach`; `update` feeds the view's item lists into it and the collector set up
     * in `onAttach` drains it.
     */
    private lateinit var streamUpdatesChannel: Channel<List<SessionActivityItem>>

    /**
     * Wall-clock millis of the last delivered diff; it starts at 0, so the first diff is never
     * delayed.
     */
    internal val lastUIUpdateTime = AtomicLong()

    /**
     * Raised by a `timeline/notActive` error or a hidden chat, and cleared when the chat is
     * active; `compareAndSet` in the settings collector consumes it, so each raise shows the
     * closed dialog at most once.
     */
    private val needActivityClosedDialog = AtomicBoolean()

    /**
     * Suspends until 1000 ms after the previous run, runs the action, then stamps the time. For
     * example, a last run at 10,000 and a call at 10,400 waits 600 ms; a call at 11,500 runs at
     * once. The stamp is taken after the action, so the action's own duration also counts toward
     * the gap.
     */
    private suspend fun <T> applyTimed(lastUpdateTime: AtomicLong, action: () -> T): T {
        val waitingTime = lastUpdateTime.get().plus(1000) - System.currentTimeMillis()
        if (waitingTime > 0) {
            delay(waitingTime)
        }
        val result = action()
        lastUpdateTime.set(System.currentTimeMillis())
        return result
    }

    /**
     * Builds the stream from a single snapshot of provider state. The chat counts as active when
     * the state has no session id, and `loadingMore` is true only while the status is exactly
     * `Loading`.
     */
    internal fun createActivityStream(): List<SessionActivityItem> {
        val state = activityStreamProvider.state
        return SessionActivityComposer(context, appSettingsProvider.hubSettings, state.posts).apply {
            newPosts = state.newPosts
            hiddenPosts = state.hiddenPosts
            isActive = isChatActive(appSettingsProvider.hubSettings, state.sessionId)
            myAttendee = attendeeProvider.attendee()
            loadingMore = state.status is ActivityStreamStatus.Loading
        }.compose()
    }

    /**
     * Calls `calculate` eagerly so the returned evaluator already holds its results when it
     * reaches the view.
     */
    internal fun diff(oldStream: List<SessionActivityItem>,
                      newStream: List<SessionActivityItem>): SessionActivityDiffEvaluator {
        return SessionActivityDiffEvaluator(oldStream, newStream).apply { calculate() }
    }

    /**
     * Checks for session inactivity first, then has the stream provider resolve its error state.
     */
    private fun handleChatError(error: Throwable) {
        processInactivityError(error)
        activityStreamProvider.resolveError()
    }

    /**
     * Same handling as `handleChatError`, but resolves the post details provider's error instead.
     */
    private fun handlePostError(error: Throwable) {
        processInactivityError(error)
        postDetailsProvider.resolveError()
    }

    /**
     * Compares the first post item of each list. The result is false if either list has no post,
     * if the ids match, or if the new top post is not strictly later. An empty old list therefore
     * never reports new posts.
     */
    private fun hasNewPosts(evaluator: SessionActivityDiffEvaluator): Boolean {

        val newTopPost: SessionActivityItem.PostItem? =
                evaluator.newItems.firstOrNull { it is SessionActivityItem.PostItem } as? SessionActivityItem.PostItem

        val oldTopPost: SessionActivityItem.PostItem? =
                evaluator.oldItems.firstOrNull { it is SessionActivityItem.PostItem } as? SessionActivityItem.PostItem

        // new post in history
        return newTopPost != null && oldTopPost != null
                && newTopPost.id != oldTopPost.id // posts are compared by id
                && newTopPost.createdAt.after(oldTopPost.createdAt)
    }

    /**
     * A null session id is treated as active, and the next function treats it as visible.
     */
    private fun isChatActive(hubSettings: HubSettings, sessionId: String?): Boolean = sessionId?.let { hubSettings.isSessionChatActive(it) } ?: true

    private fun isChatVisible(hubSettings: HubSettings, sessionId: String?): Boolean = sessionId?.let { hubSettings.isSessionChatVisible(it) } ?: true

    /**
     * Gate for actions that need a usable account: no attendee asks the view to log in, and a
     * banned attendee is reported. Only otherwise does `block` run.
     */
    private inline fun loginedAction(block: () -> Unit) {
        val attendee = attendeeProvider.attendee()
        when {
            attendee == null -> view?.onRequestLogin(flowUtils.userProfileLoginAction())
            attendee.banned() -> view?.onAttendeeBanned()
            else -> block()
        }
    }

    private inline fun postAction(postId: String, crossinline block: (PostDetails) -> Unit) {
        launch {
            activityStreamProvider.state.posts.firstOrNull { it.id == postId }?.let {
                postDetailsProvider.makeActive(it)
                block(it)
            }
        }
    }

    /**
     * Reacts only to an RPC error whose code is `timeline/notActive`. It raises the dialog flag
     * and reloads settings, so the settings collector re-evaluates whether the session is closed.
     */
    private fun processInactivityError(error: Throwable) {
        if (error is JsonRpcException && error.mRpcError.error == "timeline/notActive") {
            needActivityClosedDialog.set(true)
            appSettingsProvider.reload()
        }
    }

    /**
     * Invoked from the polling timer's own thread, not the presenter's scope.
     */
    private fun requestUpdate() {
        activityStreamProvider.reload(sessionId)
    }

    override fun onAttach() {
        keenHelper.reportViewTimeline(sessionId)

        // The status collector and the post-triggered flow below both read this same stream flow.
        // The posts flow passes values only in `Idle` state and, being conflated, keeps only the
        // latest.
        val stateChannel = activityStreamProvider.activityStreamUpdatesFlow(sessionId)
        val attendeeFlow = stateChannel
                .filter { it.status == ActivityStreamStatus.Idle }
                .map { it.posts }
                .conflate()

        val settingsChannel = appSettingsProvider.settingsUpdatesFlow()
                .mapNotNull { it.settings() }
                .conflate()

        // Toggles the reloading indicator, invalidates the list while loading, and routes error
        // statuses to `handleChatError`.
        launchWithView(stateChannel.map { it.status }.conflate()) { view, status ->
            view.onReloading(status == ActivityStreamStatus.Reloading)
            if (status == ActivityStreamStatus.Loading)
                view.onInvalidateActivityStream()

            (status as? ActivityStreamStatus.Error)?.let { handleChatError(it.exception) }
        }

        // Only post error statuses get through; each is passed to `handlePostError`.
        launchWithView(postDetailsProvider.sessionPostsUpdatesFlow(sessionId).map { it.status }
                .filterIsInstance<ActivityPostStatus.Error>().conflate()) {
            view, status -> handlePostError(status.error)
        }

        // `combine` emits once both flows have produced a value, and again whenever either
        // changes. Posts only act as a trigger; the settings alone decide closure.
        launchWithView(settingsChannel.combine(attendeeFlow, { settings, posts -> Pair(settings, posts) })) {
            view, (settings, _) ->

            view.onInvalidateActivityStream()

            val sessionDeactivated = !isChatActive(settings, sessionId)
            // A hidden chat raises the flag and an active chat clears it, so a dialog can appear
            // only while the chat is inactive. For example, inactive and hidden gives
            // `showClosedDialog` true once, then false on later emissions until the flag is raised
            // again.
            if (!isChatVisible(settings, sessionId)) needActivityClosedDialog.set(true)
            if (!sessionDeactivated) needActivityClosedDialog.set(false)
            view.onSessionActivityClosed(
                    sessionDeactivated = sessionDeactivated,
                    showClosedDialog = needActivityClosedDialog.compareAndSet(true, false))

        }

        // Each list the view sends is treated as its current state: it is diffed against a freshly
        // composed stream inside `applyTimed`, so deliveries are spaced at least a second apart.
        val channel = Channel<List<SessionActivityItem>>()
        @Suppress("EXPERIMENTAL_API_USAGE")
        launchWithView(channel.consumeAsFlow()
                .map { applyTimed(lastUIUpdateTime) { diff(it, createActivityStream()) } }) { view, evaluator ->
            view.onActivityStreamUpdated(evaluator, hasNewPosts(evaluator))
        }

        streamUpdatesChannel = channel

        // Pushes the attendee known at attach time, if any, to the view right away.
        view?.run {
            attendeeProvider.attendee()?.let { onAttendeeReceived(it) }
        }

        // The first poll runs immediately and later ones every 30,000 ms (10 × 3000).
        // `Timer(false)` runs on a non-daemon thread.
        pollingTimer = Timer(false).apply {
            schedule(timerTask {
                requestUpdate()
            }, 0, 10 * 3000)
        }
    }

    /**
     * If the post is no longer in the stream state, nothing happens; the same holds for every post
     * action below.
     */
    override fun complain(postId: String) {
        launch {
            activityStreamProvider.state.posts.firstOrNull { it.id == postId }?.let {
                postDetailsProvider.makeActive(it)
                postDetailsProvider.complain(postId)
            }
        }
    }

    override fun copyText(postId: String) {
        launch {
            activityStreamProvider.state.posts.firstOrNull { it.id == postId }?.let {
                postDetailsProvider.makeActive(it)
                postDetailsProvider.copyText(postId)
            }
        }
    }

    /**
     * Applies the same login and ban gate as `loginedAction`, written out inline.
     */
    override fun createNewPost(withImage: Boolean) {
        val attendee = attendeeProvider.attendee()
        when {
            attendee == null -> view?.onRequestLogin(flowUtils.userProfileLoginAction())
            attendee.banned() -> view?.onAttendeeBanned()
            else -> view?.onCreateNewPost(withImage)
        }
    }

    /**
     * Stops polling and closes the update channel before the base class detaches the view.
     */
    override fun detachView() {
        pollingTimer.cancel()
        streamUpdatesChannel.cancel()

        super.detachView()
    }

    /**
     * The post is looked up only after the login and ban checks pass.
     */
    override fun edit(postId: String) {
        val attendee = attendeeProvider.attendee()
        when {
            attendee == null -> view?.onRequestLogin(flowUtils.userProfileLoginAction())
            attendee.banned() -> view?.onAttendeeBanned()
            else -> launch {
                activityStreamProvider.state.posts.firstOrNull { it.id == postId }?.let {
                    postDetailsProvider.makeActive(it)
                    view?.onEditPost(it)
                }
            }
        }
    }

    override fun hide(postId: String) = loginedAction {
        launch {
            activityStreamProvider.state.posts.firstOrNull { it.id == postId }?.let {
                postDetailsProvider.makeActive(it)
                postDetailsProvider.hide(postId)
            }
        }
    }

    override fun like(postId: String) = loginedAction {
        launch {
            activityStreamProvider.state.posts.firstOrNull { it.id == postId }?.let {
                postDetailsProvider.makeActive(it)
                postDetailsProvider.like(postId)
            }
        }
    }

    override fun loadMore() {
        activityStreamProvider.loadMore()
    }

    /**
     * A cancelled `Timer` cannot be rescheduled, so a new one is built. Its first run waits a full
     * 30 s, because the forced reload has just been requested.
     */
    override fun reload() {
        pollingTimer.cancel()
        appSettingsProvider.reload()
        activityStreamProvider.reload(sessionId, forceClear = true)

        pollingTimer = Timer(false).apply {
            schedule(timerTask {
                requestUpdate()
            }, 10 * 3000, 10 * 3000)
        }
    }

    /**
     * Tells the view to hide the activity only when the chat is not visible; an inactive but
     * visible chat leaves the view unchanged.
     */
    override fun resolveActivityClosedError() {
        if (!isChatVisible(appSettingsProvider.hubSettings, sessionId))
            view?.onSessionActivityHidden()
    }

    override fun savePhoto(postId: String) {
        launch {
            activityStreamProvider.state.posts.firstOrNull { it.id == postId }?.let {
                postDetailsProvider.makeActive(it)
                postDetailsProvider.saveImage(postId)
            }
        }
    }

    /**
     * Must be called before `onAttach` and any method that uses the session id, or the lateinit
     * property throws.
     */
    override fun setSession(sessionId: String) {
        this.sessionId = sessionId
    }

    override fun unlike(postId: String) = loginedAction {
        launch {
            activityStreamProvider.state.posts.firstOrNull { it.id == postId }?.let {
                postDetailsProvider.makeActive(it)
                postDetailsProvider.unlike(postId)
            }
        }
    }

    /**
     * Hands the view's current items to the channel collected in `onAttach`; `onAttach` must have
     * run first, since the channel is lateinit.
     */
    override fun update(oldItems: List<SessionActivityItem>) {
        streamUpdatesChannel.safeOffer(oldItems)
    }
}
