/*
 * Controls a floating player window through FloatingWindowManager. The service is started on
 * construction, bound when a view attaches and unbound before the view detaches. Showing takes two
 * steps. prepareForShowing records whether the screen is interactive. show then displays the
 * window only if that flag is set, the screen is still interactive and the stream is live. The
 * flag is reset on attach and after every show attempt, so each prepare allows at most one show.
 */
package com.brivivel.android.app.mvp.schedule.stream

import android.content.Context
import android.content.Intent
import android.os.PowerManager
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.floatingwindow.FloatingWindowManager
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.datasets.LiveStreamProvider

class FloatingWindowPresenterImpl(
  context: Context,
  private val floatingWindowManager: FloatingWindowManager,
  private val liveStreamProvider: LiveStreamProvider
) : BasePresenterKt<FloatingWindowPresenter.View>(), FloatingWindowPresenter {

  private val powerManager = context.getSystemService(Context.POWER_SERVICE)
      as PowerManager

  private var readyForShowing = false

  init {
    floatingWindowManager.startService()
  }

  override fun onViewAttached() {
    readyForShowing = false
    floatingWindowManager.bindToService()
  }

  override fun detachView() {
    floatingWindowManager.unbindFromService()
    super.detachView()
  }

  override fun hide(streamInfo: LiveStreamInfo) {
    floatingWindowManager.hide()
  }

  override fun askDetachPermission(onPermitted: () -> Unit,
                                   onAskPermission: (Intent) -> Unit) {
    // While no view is attached, neither callback is invoked.
    view?.run {
      if (floatingWindowManager.checkPermission()) {
        onPermitted.invoke()
      } else {
        val intent = floatingWindowManager.askPermissionIntent
        onAskPermission.invoke(intent)
      }
    }
  }

  override fun prepareForShowing() {
    readyForShowing = powerManager.isInteractive
  }

  override fun show(streamInfo: LiveStreamInfo) {
    if (liveStreamProvider.isLive(streamInfo)
        && readyForShowing
        && powerManager.isInteractive
    ) {
      floatingWindowManager.show(streamInfo, liveStreamProvider.liveStreamState.floatingPlayerState)
    }
    readyForShowing = false
  }
}
