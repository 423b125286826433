/*
 * Contract between the floating window and its hosted content: the window calls the functions, and
 * the content reports requests through the callback properties.
 */
package com.brivivel.android.app.floatingwindow

import android.content.Intent
import android.view.View
import android.view.ViewGroup

interface WindowContent {

    fun onCreate(parent: ViewGroup): View

    var onTitleUpdated: ((CharSequence) -> Unit)?

    var onExpand: ((Boolean) -> Unit)?

    fun onExpanded(expanded: Boolean)

    var onDrag: ((Int, Int) -> Unit)?

    var onRequestFocus: ((Boolean) -> Unit)?

    fun onResume()

    fun onPause(finishing: Boolean)

    var onClose: (() -> Unit)?

    fun onCloseSelf()

    var onFullscreen: ((Intent) -> Unit)?

    fun onDestroy() {
        // Clears every callback, so destroyed content keeps no references to the window; an
        // override that skips this leaves them set.
        onTitleUpdated = null
        onExpand = null
        onDrag = null
        onClose = null
        onFullscreen = null
        onRequestFocus = null
    }

}
