/*
 * Declares how a rate-or-review screen and its presenter talk: setItem names the item by feature,
 * id and type, submit sends the user's rating and review, and the view hears back through
 * onUpdateView and the two submit callbacks.
 */
package com.brivivel.android.app.mvp.sponsors

import com.brivivel.android.app.model.briefcase.RatingBriefcase
import com.brivivel.android.app.mvp.Presenter

/**
 * The rate-or-review screen of one item of a feature.
 */
interface RatingPresenter : Presenter<RatingPresenter.View> {

    interface View {

        fun onUpdateView(showRating: Boolean, showReview: Boolean, showAnonymous: Boolean, data: RatingBriefcase?)

        fun onSubmitCompleted()

        fun onSubmitFailed()
    }

    fun setItem(featureId: String, itemId: String, itemType: String)

    fun submit(rating: Float, review: String, anonymously: Boolean)
}
