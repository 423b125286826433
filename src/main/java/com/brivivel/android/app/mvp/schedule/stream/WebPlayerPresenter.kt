/*
 * Defines the contract between a web-based stream player presenter and its view. The presenter
 * drives playback through player commands, HTML to load and stream events, while the view lends
 * its WebView through attach and detach callbacks.
 */
package com.brivivel.android.app.mvp.schedule.stream

import android.webkit.WebView

import com.brivivel.android.app.model.features.items.WebStream
import com.brivivel.android.app.mvp.Presenter
import com.brivivel.android.app.utils.stream.webplayer.WebPlayerCommand
import com.brivivel.android.app.utils.stream.webplayer.WebStreamEvent

interface WebPlayerPresenter : Presenter<WebPlayerPresenter.View> {

    interface View {

        fun onAttachWebView(onAttach: (WebView) -> Unit)

        fun onDetachWebView(onDetach: (WebView) -> Unit)

        fun onLoadPlayer(playerHtml: String)

        fun onPlayerCommand(command: WebPlayerCommand)

        fun onStreamEvent(event: WebStreamEvent)

        /**
         * Default no-op bodies make these two callbacks optional for views.
         */
        fun onStreamStarted() {}

        fun onStreamPaused() {}
    }

    fun setStream(stream: WebStream)

    fun resolveEvent()

    fun play()

    fun pause()

    fun showAsFullscreen()

    fun leave()
}
