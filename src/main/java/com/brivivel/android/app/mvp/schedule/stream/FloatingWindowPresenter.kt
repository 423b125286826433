package com.brivivel.android.app.mvp.schedule.stream

import android.content.Intent
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.mvp.Presenter

/**
 * Hands the live stream to the floating window when its screen goes away, and takes it back.
 */
interface FloatingWindowPresenter : Presenter<FloatingWindowPresenter.View> {

    fun hide(streamInfo: LiveStreamInfo)

    fun askDetachPermission(onPermitted: () -> Unit, onAskPermission: (Intent) -> Unit)

    fun prepareForShowing()

    fun show(streamInfo: LiveStreamInfo)

    interface View
}
