/*
 * Hands the attendee's QR codes to a view once it attaches and picks its paging control by count.
 * The base class calls onViewAttached from attachView; the barcodes are read once there, and
 * having no attendee gives an empty list.
 */
package com.brivivel.android.app.mvp.attendees

import com.brivivel.android.app.model.attendee.AttendeeQRCode
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider

class AttendeeQRCodesPresenterImpl(private val attendeeProvider: UserAttendeeProvider) :
    BasePresenterKt<AttendeeQRCodesPresenter.View>(), AttendeeQRCodesPresenter {

  // region indicator

  private fun updateIndicator(qrCodesCount: Int) {
    view?.run {
      when {
        // Zero or one code needs no paging, so both controls are hidden.
        qrCodesCount <= 1 -> {
          onShowPageCounter(false)
          onShowPageIndicator(false)
        }
        (INDICATOR_MIN_VISIBLE .. INDICATOR_MAX_VISIBLE).contains(qrCodesCount) -> {
          // Two to five codes, inclusive, show the indicator.
          onShowPageCounter(false)
          onShowPageIndicator(true)
        }
        else -> {
          // Six or more codes show the counter instead.
          onShowPageCounter(true)
          onShowPageIndicator(false)
        }
      }
    }
  }

  // endregion indicator

  // region view lifecycle

  override fun onViewAttached() {
    val barcodes: List<AttendeeQRCode> = attendeeProvider.attendee()?.barcodes().orEmpty()
    updateIndicator(barcodes.size)
    view?.onQRCodesReceived(barcodes)
  }

  // endregion view lifecycle

  companion object {
    private const val INDICATOR_MIN_VISIBLE = 2
    private const val INDICATOR_MAX_VISIBLE = 5
  }
}
