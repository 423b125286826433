/*
 * Adapts a details diff result into the sponsor view's update callback, so a flow can deliver
 * diffs straight to the view.
 */
package com.brivivel.android.app.mvp.sponsors

import com.brivivel.android.app.adapters.guide.details.DetailsDiffEvaluator

internal object SponsorDetailsUpdateAction : (SponsorPresenter.View, DetailsDiffEvaluator) -> Unit {
    override fun invoke(view: SponsorPresenter.View, itemsDiffUtilResult: DetailsDiffEvaluator) {
        view.onSponsorDetailsUpdated(itemsDiffUtilResult)
    }
}
