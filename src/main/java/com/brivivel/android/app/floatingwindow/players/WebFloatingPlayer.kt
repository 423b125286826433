/*
 * Plays a live session's web-based stream in a floating window, acting as window content and as
 * the view for a web player presenter and a session presenter. onCreate inflates the layout, wires
 * the WebView to its clients and the gesture helper, and attaches the session presenter. onResume
 * asks for the session state and re-attaches the player presenter, which onPause detaches again.
 * The session state either keeps the window, updating its title and marking the player DETACHED,
 * or closes it. Long press, page fullscreen requests and stream events all hand the same
 * fullscreen intent to the host.
 */
package com.brivivel.android.app.floatingwindow.players

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.brivivel.android.app.R
import com.brivivel.android.app.activities.FullscreenOrientationControlActivity
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.PlayerType
import com.brivivel.android.app.data.reductor.meta.getStream
import com.brivivel.android.app.floatingwindow.WindowContent
import com.brivivel.android.app.floatingwindow.WindowGestureHelper
import com.brivivel.android.app.fragments.schedule.stream.WebFullscreenPlayerFragment
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.features.items.WebStream
import com.brivivel.android.app.mvp.schedule.stream.SessionPlayerPresenter
import com.brivivel.android.app.mvp.schedule.stream.WebPlayerPresenter
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat
import com.brivivel.android.app.ui.navigation.params.StreamPlayerParams
import com.brivivel.android.app.utils.stream.webplayer.WebPlayerCommand
import com.brivivel.android.app.utils.stream.webplayer.perform
import com.brivivel.android.app.utils.stream.webplayer.WebStreamEvent
import javax.inject.Inject

class WebFloatingPlayer(
        private val context: Context,
        private val eventId: String?
) : WindowContent, WebPlayerPresenter.View, SessionPlayerPresenter.View {

    /**
     * Host-supplied callbacks; while one is null, the matching event is dropped.
     */
    override var onClose: (() -> Unit)? = null
    override var onDrag: ((Int, Int) -> Unit)? = null
    override var onExpand: ((Boolean) -> Unit)? = null
    override var onFullscreen: ((Intent) -> Unit)? = null
    override var onRequestFocus: ((Boolean) -> Unit)? = null
    override var onTitleUpdated: ((CharSequence) -> Unit)? = null

    /**
     * Holds the host's expansion state, written only by onExpanded; a double tap requests the
     * opposite value.
     */
    private var expanded = false

    /**
     * Assigned in onViewCreated, so callbacks that use it must come after onCreate.
     */
    private lateinit var webView: WebView
    private val gestureHelper = WindowGestureHelper(context)

    /**
     * Never assigned by this class, so both presenters must be injected before onCreate.
     */
    @Inject
    lateinit var presenter: WebPlayerPresenter

    @Inject
    lateinit var sessionPlayerPresenter: SessionPlayerPresenter

    // Native fullscreen requests are redirected to the fullscreen player activity.
    private val chromeClient = object : WebChromeClient() {
        // The page's custom view is never shown; fullscreen goes through the player activity
        // instead.
        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            onEnterFullscreen(callback)
        }

        override fun onHideCustomView() {
        }
    }

    // Links are opened outside of the player.
    private val webClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return onOpenLink(request)
        }
    }

    /**
     * NEW_TASK lets the intent start from a non-Activity context, and CLEAR_TOP with SINGLE_TOP
     * reuse an existing instance instead of stacking another. The host starts the activity through
     * onFullscreen.
     */
    private fun enterFullscreen() {
        val params = StreamPlayerParams()
        val fragment = ContentSwitcherCompat.asFragment(params, WebFullscreenPlayerFragment::class.java)
        val packageName = context.getString(R.string.builder_app_id)
        val intent = FullscreenOrientationControlActivity.intent(context, packageName, eventId, fragment)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        onFullscreen?.invoke(intent)
    }

    /**
     * This does not flip expanded itself; the value changes only when the host calls onExpanded.
     * Returning true consumes the gesture.
     */
    private fun onDoubleTap(): Boolean {
        onExpand?.invoke(!expanded)
        return true
    }

    private fun onDrag(offsetX: Int, offsetY: Int) {
        onDrag?.invoke(offsetX, offsetY)
    }

    /**
     * Posted so that the work runs after onShowCustomView returns. The page is told its custom
     * view is hidden before the fullscreen player opens.
     */
    private fun onEnterFullscreen(l: WebChromeClient.CustomViewCallback) {
        webView.post {
            l.onCustomViewHidden()
            enterFullscreen()
        }
    }

    private fun onLongPress(): Boolean {
        enterFullscreen()
        return true
    }

    /**
     * Every navigation the page starts goes to an ACTION_VIEW activity in a new task; returning
     * true keeps the WebView from loading it.
     */
    private fun onOpenLink(request: WebResourceRequest): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, request.url)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
        return true
    }

    private fun onViewCreated(view: View) {
        // Media can autoplay without a tap, and LOAD_CACHE_ELSE_NETWORK serves cached resources
        // even when they are stale.
        val webView = view.findViewById<WebView>(R.id.web_view_player).apply {
            settings.mediaPlaybackRequiresUserGesture = false
            settings.setAppCacheEnabled(true)
            settings.setAppCachePath(context.cacheDir.absolutePath)
            settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }

        webView.webViewClient = webClient
        webView.webChromeClient = chromeClient
        this.webView = webView

        gestureHelper.apply {
            onLongPress = this@WebFloatingPlayer::onLongPress
            onDoubleTap = this@WebFloatingPlayer::onDoubleTap
            // The qualified call reaches this class's private method; inside apply, a bare onDrag
            // would refer to the helper's own property.
            onDrag = { offsetX, offsetY -> this@WebFloatingPlayer.onDrag(offsetX, offsetY) }
            attach(webView)
        }

        // Only the session presenter attaches here; the player presenter waits for onResume.
        sessionPlayerPresenter.attachView(this)
    }

    override fun onAnotherSessionLive() {
    }

    override fun onAttachWebView(onAttach: (WebView) -> Unit) {
        onAttach.invoke(webView)
    }

    override fun onCallInProgress(callee: Attendee) {
    }

    /**
     * Leaves the player and clears the live session before the host removes the window.
     */
    override fun onCloseSelf() {
        presenter.leave()
        sessionPlayerPresenter.clearLiveSession()
        onClose?.invoke()
    }

    override fun onCreate(parent: ViewGroup): View {
        val layoutInflater = LayoutInflater.from(parent.context)
        val rootView = layoutInflater.inflate(R.layout.floating_view_web_player, parent, false)
        onViewCreated(rootView)
        return rootView
    }

    override fun onCurrentSessionMadeLive() {
    }

    /**
     * The window stays only when the session is live and its stream is a WebStream. For example,
     * isLive true with a ZoomStream, or isLive false, closes it.
     */
    override fun onCurrentSessionState(sessionInfo: LiveStreamInfo.VirtualSession?, isLive: Boolean) {
        val stream = sessionInfo.getStream()

        when {
            isLive && stream is WebStream -> {
                sessionInfo?.let {
                    onTitleUpdated?.invoke(it.session.title())
                    sessionPlayerPresenter.updatePlayerType(PlayerType.DETACHED)
                }
            }

            else -> onClose?.invoke()
        }
    }

    /**
     * The gesture helper and presenter are detached before the WebView is destroyed.
     */
    override fun onDestroy() {
        super<WindowContent>.onDestroy()
        gestureHelper.detach(webView)
        sessionPlayerPresenter.detachView()
        webView.destroy()
    }

    override fun onDetachWebView(onDetach: (WebView) -> Unit) {
        onDetach.invoke(webView)
    }

    override fun onExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    /**
     * The HTML loads as UTF-8 with no base URL and no history URL.
     */
    override fun onLoadPlayer(playerHtml: String) {
        webView.loadDataWithBaseURL(null, playerHtml, "text/html", "utf-8", null)
    }

    override fun onPause(finishing: Boolean) {
        presenter.detachView()
        webView.onPause()
    }

    override fun onPlayerCommand(command: WebPlayerCommand) {
        webView.perform(command)
    }

    /**
     * The session state comes back through onCurrentSessionState; the player presenter then
     * re-attaches for player commands.
     */
    override fun onResume() {
        webView.onResume()
        sessionPlayerPresenter.checkCurrentSessionState()
        presenter.attachView(this)
    }

    /**
     * The event's content is not inspected; any event opens fullscreen.
     */
    override fun onStreamEvent(event: WebStreamEvent) {
        enterFullscreen()
    }
}
