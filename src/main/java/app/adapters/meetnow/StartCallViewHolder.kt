/*
 * Renders the start-call menu entry according to the representative's call availability. When the
 * representative is available, the row uses the dark text color and wider padding, and takes its
 * title and icon from the base holder. Otherwise it shows a muted message with the
 * representative's first name and a status mark. The mark's tint tells another call apart from
 * general unavailability.
 */
package app.adapters.meetnow

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.brivivel.android.app.fragments.meetnow.MeetNowMenuItem
import com.brivivel.android.app.model.attendee.isAvailableForCall
import com.brivivel.android.app.model.attendee.isOnAnotherCall
import com.brivivel.android.app.utils.binding.bindDrawable
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.conftgv0vh.R

class StartCallViewHolder(itemView: View) : MeetNowMenuItemViewHolder(itemView) {

    /**
     * The holder inflates this once and tints it again on each unavailable bind, so the mark
     * always shows the tint for the latest data.
     */
    val statusDrawable: Drawable by bindDrawable(R.drawable.ic_notification_mark)

    override fun onBind(data: MeetNowMenuItem) {
        val view = itemView as TextView
        // The cast assumes only StartCall entries reach this holder. Any other MeetNowMenuItem
        // throws a ClassCastException here.
        val representative = (data as MeetNowMenuItem.StartCall).representative

        when {
            representative.isAvailableForCall() -> {
                view.setTextColor(ContextCompat.getColor(view.context, R.color.darth_vader))
                view.compoundDrawablePadding = dpToPx(16)

                // Padding is set before delegating. super.onBind then replaces any earlier status
                // mark and message with the item's own icon and title, which matters when a
                // recycled row was unavailable before.
                super.onBind(data)
            }
            else -> {
                view.setTextColor(ContextCompat.getColor(view.context, R.color.steel))
                view.compoundDrawablePadding = dpToPx(8)

                if (representative.isOnAnotherCall()) {
                    view.text = view.context.getString(R.string.is_in_another_meeting, representative.firstName)

                    statusDrawable.setTint(ContextCompat.getColor(view.context, R.color.salmon))
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(statusDrawable, null, null, null)
                } else {
                    view.text = view.context.getString(R.string.is_currently_unavailable, representative.firstName)

                    statusDrawable.setTint(ContextCompat.getColor(view.context, R.color.rhino))
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(statusDrawable, null, null, null)
                }
            }
        }
    }
}
