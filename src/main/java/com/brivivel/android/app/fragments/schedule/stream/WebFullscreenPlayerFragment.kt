/*
 * Plays a web stream full screen in a WebView and hands it to a floating window when the screen
 * goes away. WebPlayerPresenter is attached only between onResume and onPause, and pushes player
 * HTML and commands into the WebView. SessionPlayerPresenter is attached from onStart to onStop;
 * its session report either keeps the player full screen or closes it. On stop,
 * FloatingWindowPresenter shows the last reported session, unless a back press has turned that off
 * through the navigation parameters.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.PlayerType
import com.brivivel.android.app.data.reductor.meta.getStream
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.features.items.WebStream
import com.brivivel.android.app.mvp.schedule.stream.FloatingWindowPresenter
import com.brivivel.android.app.mvp.schedule.stream.SessionPlayerPresenter
import com.brivivel.android.app.mvp.schedule.stream.WebPlayerPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.StreamPlayerParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.stream.webplayer.WebPlayerCommand
import com.brivivel.android.app.utils.stream.webplayer.perform
import com.brivivel.android.app.utils.stream.webplayer.WebStreamEvent
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

class WebFullscreenPlayerFragment : BaseAppFragmentKt()
    , ParametrizedFragment
    , AppStageInjectable
    , WebPlayerPresenter.View
    , SessionPlayerPresenter.View
    , FloatingWindowPresenter.View {

    @Inject lateinit var presenter: WebPlayerPresenter
    @Inject lateinit var sessionPlayerPresenter: SessionPlayerPresenter
    @Inject lateinit var floatingWindowPresenter: FloatingWindowPresenter

    // Decides whether onStop opens the floating window. It starts true and only onBackPressed
    // changes it, copying detachOnClose.
    private val showDetachedOnStop = AtomicBoolean(true)
    // The last session from onCurrentSessionState. While it is null, onStop shows no floating
    // window.
    private var sessionInfo: LiveStreamInfo.VirtualSession? = null

    private val webView by bindView<WebView>(R.id.web_view)

    override fun getLayoutResource(): Int {
        return R.layout.fragment_web_player_fullscreen
    }

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the stream start playing without a tap. LOAD_CACHE_ELSE_NETWORK uses cached
        // resources even when they have expired and goes to the network only on a cache miss.
        webView.settings.run {
            mediaPlaybackRequiresUserGesture = false
            setAppCacheEnabled(true)
            setAppCachePath(webView.context.cacheDir.absolutePath)
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        presenter.showAsFullscreen()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.run {
            window.navigationBarColor = Color.TRANSPARENT
            // Lets the layout draw behind the system bars, and keeps the screen on while the
            // player is in front.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onLoadPlayer(playerHtml: String) {
        // With a null base URL the page loads under about:blank, so relative links in the player
        // HTML do not resolve to any site.
        webView.loadDataWithBaseURL(null, playerHtml, "text/html", "utf-8", null)
    }

    override fun onPlayerCommand(command: WebPlayerCommand) {
        webView.perform(command)
    }

    // Runs the presenter's callback at once on the live WebView, so the presenter can work on it
    // directly.
    override fun onAttachWebView(onAttach: (WebView) -> Unit) {
        onAttach(webView)
    }

    override fun onDetachWebView(onDetach: (WebView) -> Unit) {
        onDetach(webView)
    }

    override fun onDestroyView() {
        // The WebView may already have been destroyed by onStreamEvent when the stream finished.
        webView.destroy()
        super.onDestroyView()
    }

    override fun startInFullscreenMode(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        // Resumes WebView work that onStop paused. checkCurrentSessionState is answered through
        // onCurrentSessionState, which may close the fragment.
        webView.onResume()
        floatingWindowPresenter.attachView(this)
        sessionPlayerPresenter.run {
            attachView(this@WebFullscreenPlayerFragment)
            checkCurrentSessionState()
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.attachView(this)
    }

    override fun onPause() {
        // Called before the presenter detaches. The actual show happens later, in onStop, and only
        // if the flag and a session allow it.
        floatingWindowPresenter.prepareForShowing()
        presenter.detachView()
        super.onPause()
    }

    override fun onStop() {
        // The flag is false only after a back press whose parameters had detachOnClose set to
        // false.
        if (showDetachedOnStop.get()) {
            sessionInfo?.let {
                floatingWindowPresenter.show(it)
            }
        }
        sessionPlayerPresenter.detachView()
        floatingWindowPresenter.detachView()
        webView.onPause()
        super.onStop()
    }

    override fun onBackPressed(): Boolean {
        // Missing arguments, or no parameters under "content_params", throw IllegalStateException
        // instead of leaving silently.
        val arguments = this.arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val parameters = arguments.getParcelable<ContentParams>("content_params") as StreamPlayerParams?
                ?: throw IllegalStateException("Parameters not found")
        showDetachedOnStop.set(parameters.detachOnClose)
        return super.onBackPressed()
    }

    override fun onStreamEvent(event: WebStreamEvent) {
        // Only StreamFinished is handled. The WebView is destroyed at once to stop playback. The
        // dialog cannot be cancelled, so Close is the only way out: it resolves the event, clears
        // the live session and closes the fragment.
        if (event is WebStreamEvent.StreamFinished) {
            webView.destroy()
            MaterialDialog.Builder(context!!)
                    .title(R.string.zoom_dialog_session_ended_title)
                    .content(R.string.zoom_dialog_session_ended_message)
                    .positiveText(R.string.close)
                    .onPositive { _: MaterialDialog, _: DialogAction ->
                        presenter.resolveEvent()
                        sessionPlayerPresenter.clearLiveSession()
                        closeFragment()
                    }
                    .cancelable(false)
                    .show()
        }
    }

    override fun onCurrentSessionState(sessionInfo: LiveStreamInfo.VirtualSession?, isLive: Boolean) {
        this.sessionInfo = sessionInfo
        // The fragment stays only while the session is live and its stream is a WebStream. For
        // example, a live session with a non-web stream closes the fragment.
        val isWebStreamActive = isLive && sessionInfo.getStream() is WebStream
        if (isWebStreamActive) {
            sessionInfo?.let {
                // The full-screen player is now showing this session, so its floating window is
                // hidden.
                floatingWindowPresenter.hide(it)
            }
            sessionPlayerPresenter.updatePlayerType(PlayerType.FULLSCREEN)
        } else closeFragment()
    }

    // These session callbacks do nothing here; only onCurrentSessionState acts.
    override fun onCurrentSessionMadeLive() {

    }

    override fun onAnotherSessionLive() {

    }

    override fun onCallInProgress(callee: Attendee) {

    }
}
