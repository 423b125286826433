/*
 * Adapts a meet-now representatives state into a request for the sponsor view to invalidate its
 * details; the state's content is ignored.
 */
package com.brivivel.android.app.mvp.sponsors

import com.brivivel.android.app.data.reductor.MeetNowRepresentativesState

internal object MeetNowStateInvalidator : (SponsorPresenter.View, MeetNowRepresentativesState) -> Unit {
    override fun invoke(view: SponsorPresenter.View, state: MeetNowRepresentativesState) {
        view.onInvalidateSponsorDetails()
    }
}
