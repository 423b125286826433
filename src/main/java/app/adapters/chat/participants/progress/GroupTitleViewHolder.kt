/*
 * Binds a group header row in the participant list by writing the group item's name into the row's
 * view.
 */
package app.adapters.chat.participants.progress

import android.view.View
import android.widget.TextView
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.adapters.chat.participants.ParticipantListItem

class GroupTitleViewHolder(itemView: View) :
        BaseViewHolderKt<ParticipantListItem.GroupItem>(itemView) {

    /**
     * The item view itself must be a TextView; otherwise the cast throws ClassCastException.
     */
    override fun onBind(data: ParticipantListItem.GroupItem) {
        (itemView as TextView).text = data.name
    }
}
