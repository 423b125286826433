/*
 * Binds a details post like any other post, then sets the row's elevation to zero so it draws
 * flat.
 */
package com.brivivel.android.app.adapters.guide.schedule.session

import android.view.View

class DetailsPostViewHolder(
        itemView: View
) : PostViewHolder<SessionPostDetailsItem.PostItem>(itemView) {
    override fun onBind(data: SessionPostDetailsItem.PostItem) {
        super.onBind(data)
        itemView.elevation = 0f
    }
}
