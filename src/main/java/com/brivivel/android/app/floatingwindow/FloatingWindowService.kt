/*
 * Hosts a single floating window and picks a player for the virtual session it is asked to show,
 * running in the foreground while that player is up. Clients reach it through LocalBinder and call
 * createWindow and closeWindow. onCreate injects dependencies and builds the FloatingWindow. It
 * wires the window's callbacks to save state, close, and open fullscreen, and it registers a
 * screen receiver that pauses the window while the screen is off. Foreground promotion runs on a
 * single-thread coroutine dispatcher, and closeWindow cancels it so a late result is ignored.
 * onDestroy removes the receiver and the window, then cancels the job before it closes the
 * dispatcher.
 */
package com.brivivel.android.app.floatingwindow

import android.app.Service
import android.content.Intent
import android.content.res.Configuration
import android.os.Binder
import android.os.IBinder
import com.brivivel.android.app.BaseBrivivelApplication
import com.brivivel.android.app.R
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.getStream
import com.brivivel.android.app.floatingwindow.players.HLSFloatingPlayer
import com.brivivel.android.app.floatingwindow.players.SessionPlayerNotificationHelper
import com.brivivel.android.app.floatingwindow.players.WebFloatingPlayer
import com.brivivel.android.app.floatingwindow.players.ZoomFloatingPlayer
import com.brivivel.android.app.model.features.items.BrivivelStream
import com.brivivel.android.app.model.features.items.SessionStream
import com.brivivel.android.app.model.features.items.WebStream
import com.brivivel.android.app.model.features.items.ZoomStream
import com.brivivel.android.app.providers.datasets.LiveStreamProvider
import java.util.concurrent.Executors
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class FloatingWindowService : Service(), ManageableFloatingWindowService, CoroutineScope {

    /**
     * Parent of every coroutine launched here; cancelling it in onDestroy stops any pending
     * notification work.
     */
    private val job = Job()

    /**
     * Backs the coroutine scope with one dedicated thread, which is released by dispatcher.close()
     * in onDestroy.
     */
    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * Kept so closeWindow can cancel foreground promotion that has not finished yet.
     */
    private var foregroundJob: Job? = null

    override val coroutineContext: CoroutineContext
        get() = dispatcher + job

    private val binder = LocalBinder()

    private lateinit var floatingWindow: FloatingWindow

    @Inject
    lateinit var liveStreamProvider: LiveStreamProvider

    private lateinit var notificationHelper: SessionPlayerNotificationHelper

    private fun createPlayer(
        window: FloatingWindow,
        sessionInfo: LiveStreamInfo.VirtualSession,
        floatingState: FloatingState
    ) {
        val stream = sessionInfo.getStream()
        // This component is scoped to the session's eventId, unlike the app-level one with a null
        // eventId built in onCreate.
        val appInjector = BaseBrivivelApplication.getApp(baseContext)
            .getOrCreateAppStageComponent(
                builderId = getString(R.string.builder_app_id),
                eventId = sessionInfo.eventId
            )
        // Only launches the notification work; the player below is created without waiting for it.
        startForeground(sessionInfo)
        when (stream) {
            is WebStream -> {
                WebFloatingPlayer(
                    baseContext,
                    sessionInfo.eventId
                ).apply {
                    // Injected before window.create so the player's dependencies are set when the
                    // window builds its content.
                    appInjector.inject(this)
                    window.create(this, floatingState)
                }
            }
            is ZoomStream -> {
                ZoomFloatingPlayer(
                    baseContext,
                    sessionInfo.eventId
                ).apply {
                    appInjector.inject(this)
                    window.create(this, floatingState)
                }
            }
            is BrivivelStream -> {
                HLSFloatingPlayer(
                    baseContext,
                    sessionInfo.eventId
                ).apply {
                    appInjector.inject(this)
                    window.create(this, floatingState)
                }
            }
            is SessionStream, null -> {
                // These streams get no floating player, so any foreground state is dropped.
                stopForeground(true)
            }
        }
    }

    private fun onScreenStateChanged(on: Boolean) {
        floatingWindow.apply {
            // Screen events are ignored while no window exists.
            if (isCreated()) {
                if (on) {
                    resume()
                } else {
                    pause()
                }
            }
        }
    }

    private fun openFullscreenActivity(intent: Intent) {
        // The floating window is closed first so its player is released before the fullscreen
        // activity takes over.
        this.closeWindow()
        startActivity(intent)
    }

    private val screenStateReceiver = ScreenStateReceiver(::onScreenStateChanged)

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onConfigurationChanged(newConfig: Configuration) {
        floatingWindow.onConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        super.onCreate()
        BaseBrivivelApplication.getApp(this)
            .getOrCreateAppStageComponent(
                builderId = getString(R.string.builder_app_id),
                eventId = null
            )
            .inject(this)
        notificationHelper = SessionPlayerNotificationHelper(this)
        FloatingWindow(this).also {
            // Every floating state change the window reports is saved through the provider.
            it.onFloatingStateUpdated = { state -> liveStreamProvider.saveFloatingState(state) }
            it.onClose = ::closeWindow
            it.onFullscreen = ::openFullscreenActivity
            floatingWindow = it
        }
        // Paired with unregister in onDestroy, which runs before the window is destroyed so no
        // screen event reaches a destroyed window.
        screenStateReceiver.register(this)
    }

    override fun onDestroy() {
        screenStateReceiver.unregister(this)
        floatingWindow.destroy()
        job.cancel()
        // Closed after job.cancel() so cancelled coroutines are not left on a live executor
        // thread.
        dispatcher.close()
        super.onDestroy()
    }

    private fun startForeground(liveInfo: LiveStreamInfo.VirtualSession) {
        foregroundJob = launch {
            // A zero id is skipped, and the isActive check stops promotion if closeWindow
            // cancelled this job while the id was being fetched.
            val notificationId = notificationHelper.getNotificationId(liveInfo)
            if (notificationId != 0 && isActive) {
                startForeground(
                    notificationId,
                    notificationHelper.createNotification(liveInfo)
                )
            }
        }
    }

    override fun closeWindow() {
        // Reached from clients, the window's close button and fullscreen; also cancels pending
        // promotion and removes the notification.
        floatingWindow.destroy()
        foregroundJob?.cancel()
        stopForeground(true)
    }

    override fun createWindow(streamInfo: LiveStreamInfo, floatingState: FloatingState) {
        // A request is ignored while a window exists, so showing another session needs closeWindow
        // first.
        if (!floatingWindow.isCreated()) {
            if (streamInfo is LiveStreamInfo.VirtualSession) {
                createPlayer(floatingWindow, streamInfo, floatingState)
            } else {
                // Stream info that is not a VirtualSession opens no window and only drops
                // foreground state.
                stopForeground(true)
            }
        }
    }

    inner class LocalBinder : Binder() {
        /**
         * Exposes the service as the interface, so clients see createWindow and closeWindow rather
         * than the concrete class.
         */
        fun getService(): ManageableFloatingWindowService = this@FloatingWindowService
    }

}
