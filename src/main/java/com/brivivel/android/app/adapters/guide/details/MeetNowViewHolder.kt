/*
 * Shows an organization's representatives as a horizontal list inside a single details row. The
 * item view must itself be a RecyclerView, because init casts it. The click setters pass their
 * listeners straight to the inner adapter, and onBind only swaps in the members of the bound item.
 */
package com.brivivel.android.app.adapters.guide.details

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.adapters.base.swap
import com.brivivel.android.app.adapters.meetnow.MeetNowAdapter
import com.brivivel.android.app.model.attendee.OrganizationRepresentative
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.android.app.widget.decorators.BetweenItemsDecoration

class MeetNowViewHolder(itemView: View) : BaseViewHolderKt<DetailsItem.MeetNowItem>(itemView) {

    private val meetNowAdapter = MeetNowAdapter(true)

    /**
     * The 8 dp gap between items is converted to pixels once for each holder.
     */
    private val space: Int = dpToPx(8)

    init {
        // The cast throws if the layout's root view is not a RecyclerView.
        with(itemView as RecyclerView) {
            adapter = meetNowAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }

        itemView.addItemDecoration(BetweenItemsDecoration(space))
    }

    /**
     * Passing null stores null as the adapter's listener.
     */
    fun onMeetRepresentativeClick(listener: ((OrganizationRepresentative) -> Unit)?) {
        meetNowAdapter.meetRepresentativeListener = listener
    }

    fun onRepresentativeClick(listener: ((OrganizationRepresentative) -> Unit)?) {
        meetNowAdapter.representativeListener = listener
    }

    fun onSeeAllClick(listener: (() -> Unit)?) {
        meetNowAdapter.seeAllListener = listener
    }

    override fun onBind(data: DetailsItem.MeetNowItem) {
        meetNowAdapter.swap(data.members)
    }
}
