/*
 * Hands each computed attendee diff unchanged to the attendees view, serving as the handler for
 * the diff flow.
 */
package com.brivivel.android.app.mvp.meetnow

import com.brivivel.android.app.adapters.meetnow.MeetNowDiffEvaluator

internal object MeetNowDiffHandler: Function2<MeetNowAttendeesPresenter.View, MeetNowDiffEvaluator, Unit> {
  override fun invoke(view: MeetNowAttendeesPresenter.View, result: MeetNowDiffEvaluator) {
    view.onAttendeesUpdated(result)
  }
}
