/*
 * Binds a menu entry to a plain text row, treating the item view as a TextView that shows the
 * entry's title and its icon at the start side.
 */
package app.adapters.meetnow

import android.view.View
import android.widget.TextView
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.fragments.meetnow.MeetNowMenuItem

open class MeetNowMenuItemViewHolder(itemView: View) : BaseViewHolderKt<MeetNowMenuItem>(itemView) {
    override fun onBind(data: MeetNowMenuItem) {
        with(itemView as TextView) {
            setText(data.titleRes)
            setCompoundDrawablesRelativeWithIntrinsicBounds(data.iconRes, 0, 0, 0)
        }
    }
}
