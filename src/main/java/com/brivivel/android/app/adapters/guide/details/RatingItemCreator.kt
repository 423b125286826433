/*
 * Chooses the single rating or review row at the top of a details list, or none. Rating wins over
 * review when both are enabled; with neither enabled the result is null.
 */
package com.brivivel.android.app.adapters.guide.details

import com.brivivel.android.app.model.Rating
import com.brivivel.android.app.model.briefcase.RatingBriefcase

class RatingItemCreator constructor(
        private val showReview: Boolean,
        private val showRating: Boolean,
        private val showAverageRating: Boolean,
        private val userRating: RatingBriefcase? = null,
        private val overallRating: Rating? = null
) {

    fun create(): DetailsItem? {
        return if (showRating) {
            // A missing overall rating counts as 0 ratings with an average of 0.
            val ratesCound = overallRating?.ratesCount ?: 0
            val averageRating = overallRating?.average ?: 0f
            // A missing user rating gives 0, which RatingViewHolder reads as "not rated yet".
            val userScore = userRating?.attrs()?.rate()?.toInt() ?: 0
            DetailsItem.RatingItem(ratesCound, averageRating,
                    userScore, showAverageRating)
        } else if (showReview) {
            val review = userRating?.attrs()?.comment()
            // True only when the comment has at least one non-whitespace character.
            val hasReview = !review.isNullOrBlank() && !review.isNullOrEmpty()
            DetailsItem.ReviewItem(hasReview)
        }  else {
            null
        }
    }
}
