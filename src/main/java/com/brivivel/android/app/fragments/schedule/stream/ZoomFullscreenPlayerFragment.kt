package com.brivivel.android.app.fragments.schedule.stream

import android.view.View

/**
 * GONE also frees the views' layout space, unlike INVISIBLE.
 */
private fun makeGone(vararg views: View) {
    for (view in views) {
        view.visibility = View.GONE
    }
}

private fun makeVisible(vararg views: View) {
    for (view in views) {
        view.visibility = View.VISIBLE
    }
}
