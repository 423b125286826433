/*
 * Shows one attendee mode option in a checkable text row: its title, its checked state and an icon
 * at the start edge.
 */
package app.adapters.attendees

import android.view.View
import android.widget.CheckedTextView
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.fragments.attendees.AttendeeModeItem

class AttendeeModeViewHolder(itemView: View) : BaseViewHolderKt<AttendeeModeItem>(itemView) {
    override fun onBind(item: AttendeeModeItem) {
        val attendeeModeItem = item as AttendeeModeItem
        (itemView as CheckedTextView)
                .apply {
                    text = attendeeModeItem.title
                    isChecked = attendeeModeItem.checked
                    // A 0 leaves the top, end and bottom slots empty, and the start icon keeps its
                    // intrinsic size.
                    setCompoundDrawablesRelativeWithIntrinsicBounds(attendeeModeItem.iconRes, 0, 0, 0)
                }
    }
}
