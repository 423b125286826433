/*
 * Plays a web-based stream inside a WebView and allows playback only once the schedule session is
 * live. On view creation, the WebView is sized to the stream's aspect ratio, its cache and
 * autoplay are set up, and the stream and session ids go to the presenters. The presenters call
 * back through the View interfaces to load the player HTML, send player commands and report
 * session state. Presenters attach in onStart or onResume and detach in onPause or onStop. Two
 * atomic flags decide whether the live session is cleared and whether a floating detached window
 * is shown when the fragment stops.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.PlayerType
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.features.items.WebStream
import com.brivivel.android.app.mvp.schedule.stream.FloatingWindowPresenter
import com.brivivel.android.app.mvp.schedule.stream.SessionPlayerPresenter
import com.brivivel.android.app.mvp.schedule.stream.VirtualSessionAccessPresenter
import com.brivivel.android.app.mvp.schedule.stream.WebPlayerPresenter
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.StreamPlayerParams
import app.ui.transition.TransitionParams2
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.stream.webplayer.WebPlayerCommand
import com.brivivel.android.app.utils.stream.webplayer.perform
import com.brivivel.android.app.utils.stream.webplayer.WebStreamEvent
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import com.brivivel.android.app.fragments.schedule.stream.InlineStreamHelper.Companion.scheduleId
import com.brivivel.android.app.fragments.schedule.stream.InlineStreamHelper.Companion.sessionId
import com.brivivel.android.app.fragments.schedule.stream.InlineStreamHelper.Companion.stream

class WebInlinePlayerFragment : BaseAppFragmentKt(),
    AppStageInjectable, DetachManager,
    WebPlayerPresenter.View, // for player
    SessionPlayerPresenter.View, // for current session state
    FloatingWindowPresenter.View // for detached when page paused

{
    override fun getLayoutResource() = R.layout.fragment_web_player_inline
    override fun injectMembers(component: AppStageComponent) = component.inject(this)

    @Inject lateinit var presenter: WebPlayerPresenter
    @Inject lateinit var sessionPlayerPresenter: SessionPlayerPresenter
    @Inject lateinit var sessionAccessPresenter: VirtualSessionAccessPresenter
    @Inject lateinit var floatingWindowPresenter: FloatingWindowPresenter

    private lateinit var sessionAccessHelper: VirtualSessionAccessHelper

    // Last session reported to onCurrentSessionState. onStop uses it to show the floating window,
    // and the leave-session dialog uses it to hide that window.
    private var sessionInfo: LiveStreamInfo.VirtualSession? = null
    // Decides which player commands reach the WebView and whether a stream that starts gets paused
    // again.
    private var isLive = false

    private val playerContainer by bindView<ConstraintLayout>(R.id.web_view_player_container)
    private val webView by bindView<WebView>(R.id.web_view_player)
    private val preSessionView by bindView<View>(R.id.pre_session_controls)

    // A fullscreen request is turned into a content switch in onEnterFullscreen, which dismisses
    // the custom view at once, so nothing is left to undo on hide.
    private val chromeClient = object : WebChromeClient() {
        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            onEnterFullscreen(callback)
        }

        override fun onHideCustomView() {
            // do nothing
        }
    }

    private val permissionHelper = DetachPermissionHelper()
    // Set while a live stream is paused. If it is still set at onStop, the live session is cleared
    // once. It also blocks requestDetach.
    private val clearLiveOnStop = AtomicBoolean()
    // Starts true. onEnterFullscreen sets it false to skip the floating window for one stop, and
    // onStop sets it back to true.
    private val showDetachedOnStop = AtomicBoolean(true)

    // True while the automatic attempt from onShowPlayer is pending. The first conflict callback
    // clears it and returns without showing a dialog.
    private val onTryAutoPlay = AtomicBoolean()

    // Throws if the stream argument is missing. The cast fails if the stream is not a WebStream.
    private val stream get() = checkNotNull(arguments.stream) as WebStream

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A 1280x720 stream gives the ratio "1280:720". If either dimension is zero or negative,
        // the layout keeps its own size.
        stream
            .takeIf { it.width > 0 && it.height > 0 }
            ?.let { sizedStream ->
                ConstraintSet()
                    .also { it.clone(playerContainer) }
                    .also { it.setDimensionRatio(webView.id, "${sizedStream.width}:${sizedStream.height}") }
                    .also { it.applyTo(playerContainer) }
            }

        webView.webChromeClient = chromeClient
        // Lets presenter.play() start media without a tap on the page.
        webView.settings.mediaPlaybackRequiresUserGesture = false

        webView.settings.setAppCacheEnabled(true)
        webView.settings.setAppCachePath(webView.context.cacheDir.absolutePath)
        webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

        // Showing the player is triggered only when the access helper reports the session as
        // opened.
        sessionAccessHelper = VirtualSessionAccessHelper(view).also {
            it.onOpened = { onShowPlayer() }
        }

        presenter.setStream(stream)
        sessionPlayerPresenter.setSession(
            arguments.scheduleId,
            arguments.sessionId
        )
        // The !! throws if either id is missing, whereas sessionPlayerPresenter accepts them as
        // nullable.
        sessionAccessPresenter.setSession(
            arguments.scheduleId!!,
            arguments.sessionId!!
        )
        savedInstanceState?.let {
            sessionAccessPresenter.restoreState(it)
        }
    }

    private fun onEnterFullscreen(callback: WebChromeClient.CustomViewCallback) {
        // Telling the WebView the custom view is hidden keeps this WebView out of its own
        // fullscreen mode. runCatching swallows any failure from the content switch.
        webView.post {
            callback.onCustomViewHidden()

            // skip detach logic
            clearLiveOnStop.set(false)
            // With both flags false, the next onStop neither clears the live session nor shows the
            // floating window.
            showDetachedOnStop.set(false)

            contentSwitcher().runCatching {
                switchContent(
                    SwitcherParams.create(
                        ContentTypes.WEB_PLAYER,
                        StreamPlayerParams(detachOnClose = false),
                        TransitionParams2.createDefault()
                            .orientationHandle(true)
                            .build()
                    )
                )
            }
        }
    }

    private fun onShowPlayer() {
        // show player logic
        sessionAccessPresenter.cancelAutoJoin()
        webView.visibility = View.VISIBLE
        preSessionView.visibility = View.GONE

        // Marks the coming tryCurrentSessionLive as automatic, so a conflict is dropped silently
        // instead of prompting.
        onTryAutoPlay.set(true)
        sessionPlayerPresenter.tryCurrentSessionLive()
    }

    // checkCurrentSessionState is called after attaching the session presenter, so its
    // onCurrentSessionState callback can reach this view.
    override fun onStart() {
        super.onStart()
        webView.onResume()

        sessionAccessPresenter.attachView(sessionAccessHelper)
        floatingWindowPresenter.attachView(this)
        sessionPlayerPresenter.attachView(this)
        sessionPlayerPresenter.checkCurrentSessionState()

        permissionHelper.attach(this, floatingWindowPresenter)
    }

    override fun onResume() {
        super.onResume()
        // The player presenter is attached only between onResume and onPause, so commands and
        // events reach the WebView only while the fragment is in the foreground.
        presenter.attachView(this)
    }

    override fun onPause() {
        // The floating window is prepared before the player presenter detaches.
        floatingWindowPresenter.prepareForShowing()
        presenter.detachView()
        super.onPause()
    }

    override fun onStop() {
        // compareAndSet resets the flag, so a paused live session is cleared at most once per
        // pause.
        if (clearLiveOnStop.compareAndSet(true, false)) {
            clearLiveSession()
        }

        permissionHelper.detach()
        // If the flag was false (after fullscreen), it is reset to true and the window is skipped.
        // If it was already true, the window is shown for the last known session, if there is one.
        if (!showDetachedOnStop.compareAndSet(false, true)) {
            // show detached window on stop
            sessionInfo?.let { floatingWindowPresenter.show(it) }
        }

        floatingWindowPresenter.detachView()
        sessionPlayerPresenter.detachView()
        sessionAccessPresenter.detachView()
        // The WebView is paused only after every presenter has detached.
        webView.onPause()

        super.onStop()
    }

    override fun onDestroyView() {
        // The WebView is destroyed before the base class tears down the view.
        webView.destroy()
        super.onDestroyView()
    }

    // DetachManager hands the live WebView instance to the caller, for both detaching and
    // reattaching.
    override fun onDetachWebView(onDetach: (WebView) -> Unit) =
        onDetach(webView)

    override fun onAttachWebView(onAttach: (WebView) -> Unit) =
        onAttach(webView)

    // Detaching is refused while a paused live session is pending clearance. Otherwise the
    // permission helper's answer is returned.
    override fun requestDetach(onDetach: () -> Unit) =
        !clearLiveOnStop.get() && permissionHelper.requestDetach(onDetach)

    override fun onLoadPlayer(playerHtml: String) {
        // The HTML is loaded with no base URL and no history URL.
        webView.loadDataWithBaseURL(null, playerHtml, "text/html", "utf-8", null)
    }

    override fun onPlayerCommand(command: WebPlayerCommand) {
        // Until the session is live, only CheckPlayer commands reach the page, and the rest are
        // dropped.
        if (isLive || command is WebPlayerCommand.CheckPlayer) {
            webView.perform(command)
        }
    }

    override fun onStreamEvent(event: WebStreamEvent) {
        // Every event is resolved with the presenter before it is handled here.
        presenter.resolveEvent()

        // When the stream finishes, the live session is cleared here, and the flag is reset so
        // onStop does not clear it a second time. Re-checking the state calls
        // onCurrentSessionState again.
        if (event == WebStreamEvent.StreamFinished) {
            webView.onPause()
            clearLiveSession()
            clearLiveOnStop.set(false)
            sessionPlayerPresenter.checkCurrentSessionState()
        }
    }

    override fun onStreamStarted() {
        // A stream that starts before the session is live is paused at once.
        if (isLive) {
            clearLiveOnStop.set(false)
        } else {
            presenter.pause()
        }
    }

    override fun onStreamPaused() {
        if (isLive) {
            clearLiveOnStop.set(true)
        }
    }

    // When the session is live, its floating window is hidden, since the inline player takes over.
    override fun onCurrentSessionState(sessionInfo: LiveStreamInfo.VirtualSession?, isLive: Boolean) {
        if (sessionInfo !== null) {
            if (isLive) {
                floatingWindowPresenter.hide(sessionInfo)
            }
        } else {
            // clear detached state
            this.sessionInfo = null
        }

        this.sessionInfo = sessionInfo
        this.isLive = isLive
        // The inline player type is reported on every state update.
        sessionPlayerPresenter.updatePlayerType(PlayerType.INLINE)

        if (this.isLive) {
            // show
            webView.visibility = View.VISIBLE
        } else {
            // The listener consumes every touch, so the page cannot be used. Lifting a finger asks
            // to make the session live. INVISIBLE keeps the player's space in the layout.
            webView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    sessionPlayerPresenter.tryCurrentSessionLive()
                }
                true
            }
            webView.visibility = View.INVISIBLE
            preSessionView.visibility = View.VISIBLE

            sessionAccessPresenter.checkStreamState()
        }
    }

    override fun onAnotherSessionLive() {
        // A conflict during the automatic attempt clears the flag and stays silent.
        if (onTryAutoPlay.compareAndSet(true, false)) return

        // context!! throws if the fragment is not attached.
        MaterialDialog.Builder(context!!).apply {
            title(R.string.zoom_dialog_session_participation_title)
            content(R.string.zoom_dialog_session_participation_message)
            negativeText(android.R.string.cancel)
            positiveText(R.string.leave_session)
            positiveColor(ContextCompat.getColor(context, R.color.salmon))
            // Leaving hides the floating window of the current session and then forces this
            // session live.
            onPositive { _, _ ->
                sessionInfo?.let { floatingWindowPresenter.hide(it) }
                sessionPlayerPresenter.forceCurrentSessionLive()
            }
        }.show()
    }

    override fun onCallInProgress(callee: Attendee) {
        if (onTryAutoPlay.compareAndSet(true, false)) return

        MaterialDialog.Builder(context!!).apply {
            title(R.string.end_ongoing_call)
            content(context.getString(R.string.end_ongoing_call_message, callee.safeName))
            positiveText(R.string.end_call)
            positiveColor(ContextCompat.getColor(context, R.color.salmon))
            onPositive { dialog, _ ->
                dialog.dismiss()
                sessionPlayerPresenter.forceCurrentSessionLive()
            }
            negativeText(android.R.string.cancel)
            onNegative { dialog, _ -> dialog.dismiss() }
            // With auto dismiss off, each button closes the dialog itself.
            autoDismiss(false)
        }.show()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCurrentSessionMadeLive() {
        // The touch guard is removed and play() is sent. Because isLive is now true, that command
        // passes through onPlayerCommand.
        onTryAutoPlay.set(false)
        isLive = true

        webView.setOnTouchListener(null)
        // play action on this call
        presenter.play()
    }

    // With isLive false, later commands other than CheckPlayer are dropped, and any stream that
    // starts is paused.
    private fun clearLiveSession() {
        isLive = false
        sessionPlayerPresenter.clearLiveSession()
        presenter.leave()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun WebView.doOnTouch(action: () -> Unit) =
        setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                action()
            }
            true
        }
}
