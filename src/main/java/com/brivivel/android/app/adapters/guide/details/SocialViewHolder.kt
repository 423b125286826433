/*
 * Binds the row of social icons, showing only the icons whose URL is non-null. Click handling is
 * set up separately through onSocialClick, which must be given the same item that onBind shows.
 */
package com.brivivel.android.app.adapters.guide.details

import android.view.View
import android.widget.ImageView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.utils.binding.bindView

class SocialViewHolder(itemView: View) : BaseViewHolderKt<DetailsItem.SocialItem>(itemView) {

    private val linkedInView: ImageView by bindView(R.id.social_linkedin)
    private val facebookView: ImageView by bindView(R.id.social_facebook)
    private val twitterView: ImageView by bindView(R.id.social_twitter)

    /**
     * Each listener captures the item passed here, not the bound data, so call this again whenever
     * the holder is bound to a different item.
     */
    fun onSocialClick(item: DetailsItem.SocialItem,
                      clickListener: ((String) -> Unit)?) {
        linkedInView.setOnClickListener(SocialClickListener(index = 0, item = item,
                holder = this, clickListener = clickListener))
        facebookView.setOnClickListener(SocialClickListener(index = 1, item = item,
                holder = this, clickListener = clickListener))
        twitterView.setOnClickListener(SocialClickListener(index = 2, item = item,
                holder = this, clickListener = clickListener))
    }

    override fun onBind(data: DetailsItem.SocialItem) {
        data.apply {
            // A hidden icon gets no taps, so its listener never sees a null URL from this row.
            linkedInView.visibility = if (linkedInUrl != null) View.VISIBLE else View.GONE
            facebookView.visibility = if (facebookUrl != null) View.VISIBLE else View.GONE
            twitterView.visibility = if (twitterUrl != null) View.VISIBLE else View.GONE
        }
    }
}
