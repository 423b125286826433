package com.brivivel.android.app.fragments.schedule.stream

import android.view.View

/**
 * Same helper as the fullscreen player, kept private to this file.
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
