package com.brivivel.android.app.mvp.attendees

import com.brivivel.android.app.model.attendee.AttendeeQRCode
import com.brivivel.android.app.mvp.Presenter

/**
 * The user's own QR codes (tickets), one page each.
 */
interface AttendeeQRCodesPresenter : Presenter<AttendeeQRCodesPresenter.View> {

  interface View {
    fun onQRCodesReceived(qrCodes: List<AttendeeQRCode>)
    fun onShowPageCounter(show: Boolean)
    fun onShowPageIndicator(show: Boolean)
  }
}
