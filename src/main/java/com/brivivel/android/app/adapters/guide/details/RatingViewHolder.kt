/*
 * Binds the rating row: the star bar, a summary text and a "rate now" prompt, all derived from the
 * counts and scores in RatingItem.
 */
package com.brivivel.android.app.adapters.guide.details

import android.graphics.Typeface
import android.text.style.StyleSpan
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView

class RatingViewHolder(itemView: View) : BaseViewHolderKt<DetailsItem.RatingItem>(itemView) {
    private val ratingBarView: RatingBar by bindView(R.id.rating_bar)
    private val ratingTextView: TextView by bindView(R.id.rating_text_view)
    private val rateNowView: View by bindView(R.id.rate_now)

    override fun onBind(data: DetailsItem.RatingItem) {
        ratingBarView.apply {
            // Stars show the average when it is shown and positive, otherwise the user's score,
            // otherwise 0. For example, showAverage false with userRating 4 gives 4 stars.
            rating = if (data.showAverage && data.averageRating > 0) {
                data.averageRating
            } else if (data.userRating > 0) {
                data.userRating.toFloat()
            } else {
                0f
            }
        }
        // The first matching branch wins. For example, ratesCount 12, userRating 3 and showAverage
        // true give the plural count text followed by the user's rating in bold. With showAverage
        // false, ratesCount 5 and userRating 0, the text is empty.
        ratingTextView.text = if (data.ratesCount == 0 && data.userRating == 0) {
            context.getString(R.string.no_ratings_be_first)
        } else if (data.showAverage && data.ratesCount > 0 && data.userRating == 0) {
            context.resources.getQuantityString(R.plurals.d_ratings,
                    data.ratesCount, data.ratesCount)
        } else if (data.showAverage && data.ratesCount > 0 && data.userRating > 0) {
            val ratingCount = context.resources
                    .getQuantityString(R.plurals.d_ratings, data.ratesCount, data.ratesCount)
            val userRating = context.getString(R.string.your_rating_d, data.userRating)
            Utils.textSpan("$ratingCount $userRating", userRating, StyleSpan(Typeface.BOLD))
        } else if (data.userRating > 0) {
            context.getString(R.string.your_rating_d, data.userRating)
        } else {
            ""
        }
        // The prompt stays visible until the user has a positive rating.
        rateNowView.visibility = if (data.userRating > 0) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}
