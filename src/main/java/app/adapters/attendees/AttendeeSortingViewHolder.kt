/*
 * Shows one attendee sorting option in a checkable text row, setting only its title and checked
 * state, with no icon.
 */
package app.adapters.attendees

import android.view.View
import android.widget.CheckedTextView
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.fragments.attendees.AttendeeSortingItem

class AttendeeSortingViewHolder(itemView: View) : BaseViewHolderKt<AttendeeSortingItem>(itemView) {
    override fun onBind(item: AttendeeSortingItem) {
        val attendeeSortingItem = item as AttendeeSortingItem
        (itemView as CheckedTextView)
                .apply {
                    text = attendeeSortingItem.title
                    // This is set on every bind, so a reused row never keeps the mark of its
                    // previous item.
                    isChecked = attendeeSortingItem.checked
                }
    }
}
