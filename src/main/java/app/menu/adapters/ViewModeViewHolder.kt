/*
 * Binds a view-mode row: a CheckedTextView shows the mode's title, a check mark taken from the
 * item and the mode's drawable at the start edge.
 */
package app.menu.adapters

import android.view.View
import android.widget.CheckedTextView

import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.fragments.schedule.stream.PlayerViewModeItem

class ViewModeViewHolder(itemView: View) : BaseViewHolderKt<PlayerViewModeItem>(itemView) {

    override fun onBind(data: PlayerViewModeItem) {
        val item = data
        val rowView = itemView as CheckedTextView
        rowView.text = item.mode.getTitleText(rowView.context)
        rowView.isChecked = item.checked
        // The zero resource ids leave the top, end and bottom slots empty.
        rowView.setCompoundDrawablesRelativeWithIntrinsicBounds(item.mode.drawableId, 0, 0, 0)
    }
}
