/*
 * Binds the review button, whose label depends on whether the user already wrote a review; the
 * item view must be a TextView.
 */
package com.brivivel.android.app.adapters.guide.details

import android.view.View
import android.widget.TextView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseViewHolderKt

class ReviewViewHolder(itemView: View) : BaseViewHolderKt<DetailsItem.ReviewItem>(itemView) {

    override fun onBind(data: DetailsItem.ReviewItem) {
        (itemView as TextView).setText(if (data.hasReview) {
            R.string.edit_your_review
        } else {
            R.string.write_a_review
        })
    }
}
