package com.brivivel.android.app.fragments.schedule.stream

/**
 * An inline player that can hand its live stream to the floating window when its screen is left.
 */
interface DetachManager {

    fun requestDetach(onDetach: () -> Unit): Boolean
}
