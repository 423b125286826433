package com.brivivel.zoom

import androidx.lifecycle.LifecycleOwner

import f.q.c

/**
 * Resumes the meeting when the owner starts and pauses it when it stops; other callbacks do
 * nothing.
 */
class AppStateWatcher : c {

    override fun b(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {
        ZoomHelper.resumeMeeting()
    }

    override fun c(owner: LifecycleOwner) {}

    override fun e(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {
        ZoomHelper.pauseMeeting()
    }

    override fun onDestroy(owner: LifecycleOwner) {}
}
