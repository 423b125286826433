/*
 * Binds one chat participant row: its avatar, name, company and position, and an admin marker and
 * label. It also exposes showMenuAction, which opens the row's context menu at a point that
 * depends on the API level. The adapter builds it from the item view, and the holder is reused
 * across binds.
 */
package com.brivivel.android.app.adapters.chat.details

import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.model.chat.isAdmin
import com.brivivel.android.app.utils.AvatarLoader
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.dpToPx

class ParticipantViewHolder(itemView: View) : BaseViewHolderKt<ChatDetailsItem.ParticipantItem>(itemView) {

    private val iconView: ImageView by bindView(R.id.participant_icon)
    private val adminMarkerView: ImageView by bindView(R.id.admin_marker_icon)
    private val adminLabelView: TextView by bindView(R.id.admin_label)
    val nameView: TextView by bindView(R.id.participant_name)
    private val infoView: TextView by bindView(R.id.participant_info)

    /**
     * The 56 dp size is converted to pixels once per holder and passed to the avatar loader on
     * each bind.
     */
    private val avatarSize = dpToPx(56)
    /**
     * The lambda always returns true, so a caller that reads its result treats the menu as shown
     * whichever branch ran.
     */
    val showMenuAction = {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            itemView.showContextMenu()
        } else {
            // Anchor the menu at the left edge of the name's container, just below the name
            val x = (nameView.parent as View).let { it.left.toFloat() }
            // nameView.bottom is measured inside its parent, so adding the parent's top expresses
            // the name's bottom in the same coordinates as the parent's left edge.
            val y = ((nameView.parent as View).top + nameView.bottom).toFloat()
            itemView.showContextMenu(x, y)
        }
        true
    }

    override fun onBind(data: ChatDetailsItem.ParticipantItem) {
        val participant = data.participant
        val context = itemView.context

        AvatarLoader.with(context)
                .forItem(participant)
                .resize(avatarSize)
                .into(iconView)

        Utils.setValueOrHide(participant.name, nameView)
        Utils.setValueOrHide(Utils.getAttendeeCompanyPosition(context, participant.company, participant.position), infoView)
        // INVISIBLE rather than GONE keeps the marker's space reserved, so the text does not shift
        // between admin and non-admin rows; the label below follows the same rule.
        adminMarkerView.visibility = if (participant.isAdmin) View.VISIBLE else View.INVISIBLE
        adminLabelView.visibility = if (participant.isAdmin) View.VISIBLE else View.INVISIBLE
    }

}
