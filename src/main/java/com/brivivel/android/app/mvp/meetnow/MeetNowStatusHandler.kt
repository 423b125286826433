/*
 * Maps meet-now status onto the attendees view: Reloading shows the loading indicator, and any
 * other status hides it and makes the view invalidate its attendees.
 */
package com.brivivel.android.app.mvp.meetnow

import com.brivivel.android.app.data.reductor.MeetNowStatus

internal object MeetNowStatusHandler: Function2<MeetNowAttendeesPresenter.View, MeetNowStatus, Unit> {
  override fun invoke(view: MeetNowAttendeesPresenter.View, status: MeetNowStatus) {
    if (status == MeetNowStatus.Reloading) {
      view.onReloading(true)
    } else {
      view.onReloading(false)
      view.onInvalidateAttendees()
    }
  }
}
