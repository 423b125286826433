package com.brivivel.android.app.floatingwindow

import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo

/**
 * What FloatingWindowManager asks of the bound floating window service.
 */
interface ManageableFloatingWindowService {

    fun createWindow(streamInfo: LiveStreamInfo, floatingState: FloatingState)

    fun closeWindow()
}
