/*
 * Function value passed to launchWithView, forwarding each evaluator to the view's
 * onExhibitorDetailsUpdated.
 */
package com.brivivel.android.app.mvp.sponsors

import com.brivivel.android.app.adapters.guide.details.DetailsDiffEvaluator

internal val DetailsDiffHandler: (ExhibitorPresenter.View, DetailsDiffEvaluator) -> Unit =
        { view, evaluator -> view.onExhibitorDetailsUpdated(evaluator) }
