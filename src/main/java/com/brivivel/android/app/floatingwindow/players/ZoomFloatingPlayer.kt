package com.brivivel.android.app.floatingwindow.players

import android.view.View

/**
 * GONE also removes the views from layout. With no arguments nothing changes.
 */
fun makeGone(vararg views: View) = views.forEach { it.visibility = View.GONE }
fun makeVisible(vararg views: View) = views.forEach { it.visibility = View.VISIBLE }
