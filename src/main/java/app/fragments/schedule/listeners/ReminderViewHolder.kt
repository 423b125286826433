/*
 * Binds a reminder row: a CheckedTextView shows the reminder's title from its string resource id
 * and, at the start edge, its icon tinted with the steel color.
 */
package app.fragments.schedule.listeners

import android.view.View
import android.widget.CheckedTextView

import androidx.core.content.ContextCompat

import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.fragments.schedule.ReminderItem
import com.brivivel.android.app.utils.Utils
import com.brivivel.conftgv0vh.R

class ReminderViewHolder(itemView: View) : BaseViewHolderKt<ReminderItem>(itemView) {

    override fun onBind(data: ReminderItem) {
        val reminder = (data as ReminderItem).reminder
        val rowView = itemView as CheckedTextView
        rowView.setText(reminder.titleId)
        // Only the start slot gets a drawable, and the nulls leave the top, end and bottom slots
        // empty on this reused row.
        rowView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                Utils.tintedDrawable(rowView.context, reminder.iconId, ContextCompat.getColor(rowView.context, R.color.steel)),
                null,
                null,
                null
        )
    }
}
