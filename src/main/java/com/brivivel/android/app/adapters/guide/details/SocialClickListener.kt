package com.brivivel.android.app.adapters.guide.details

import android.view.View

/**
 * Looks up the URL of one social icon when it is tapped and passes it to the callback; a null URL
 * or a null callback does nothing.
 */
class SocialClickListener constructor(private val index: Int,
                                      private val item: DetailsItem.SocialItem,
                                      private val holder: SocialViewHolder,
                                      private val clickListener: ((String) -> Unit)?)
    : View.OnClickListener {

    override fun onClick(v: View) {
        // index: 0 LinkedIn, 1 Facebook, 2 Twitter
        val url = when (index) {
            0 -> item.linkedInUrl
            1 -> item.facebookUrl
            2 -> item.twitterUrl
            else -> throw NullPointerException()
        }
        if (url != null) {
            clickListener?.invoke(url)
        }
    }
}
