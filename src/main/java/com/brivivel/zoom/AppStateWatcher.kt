/*
 * Ties the meeting to the observed lifecycle: ZoomHelper.resumeMeeting runs when the owner starts
 * and ZoomHelper.pauseMeeting when it stops, while the other callbacks do nothing.
 */
package com.brivivel.zoom

import androidx.lifecycle.LifecycleOwner

import androidx.lifecycle.DefaultLifecycleObserver

class AppStateWatcher : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {
        ZoomHelper.resumeMeeting()
    }

    override fun onResume(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {
        ZoomHelper.pauseMeeting()
    }

    override fun onDestroy(owner: LifecycleOwner) {}
}
