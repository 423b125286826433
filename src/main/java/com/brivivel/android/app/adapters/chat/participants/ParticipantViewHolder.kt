/*
 * Binds one participant row: the avatar is loaded at a 56dp target size, name and company/position
 * text are filled in or their views hidden when empty, and the admin marker and label show only
 * for admins. showMenuAction opens the row's context menu, anchored under the name on newer
 * platforms.
 */
package com.brivivel.android.app.adapters.chat.participants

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

class ParticipantViewHolder(itemView: View) : BaseViewHolderKt<ParticipantListItem.ParticipantItem>(itemView) {
    val iconView: ImageView by bindView(R.id.participant_icon)
    val adminMarkerView: ImageView by bindView(R.id.admin_marker_icon)
    val adminLabelView: TextView by bindView(R.id.admin_label)
    val nameView: TextView by bindView(R.id.participant_name)
    val infoView: TextView by bindView(R.id.participant_info)
    val avatarSize: Int = dpToPx(56)
    /**
     * Below API N the context menu opens without coordinates; from N on it is anchored at the left
     * edge of the name's parent, at that parent's top plus the name's bottom, so just below the
     * name. Always returns true.
     */
    val showMenuAction: () -> Boolean = {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            itemView.showContextMenu()
        } else {
            (nameView.parent as View)
                .let { parent ->
                    itemView.showContextMenu(parent.left.toFloat(), (parent.top + nameView.bottom).toFloat())
                }
        }
        true
    }

    override fun onBind(data: ParticipantListItem.ParticipantItem) {
        val attendee = data.participant
        val context = itemView.context
        AvatarLoader.with(context)
            .forItem(attendee)
            .resize(avatarSize)
            .into(iconView)

        Utils.setValueOrHide(attendee.name, nameView)
        Utils.setValueOrHide(
            Utils.getAttendeeCompanyPosition(context, attendee.company, attendee.position),
            infoView)

        // INVISIBLE rather than GONE keeps the space reserved, so rows of admins and non-admins
        // lay out the same.
        adminMarkerView.visibility = if (attendee.isAdmin) View.VISIBLE else View.INVISIBLE
        adminLabelView.visibility = if (attendee.isAdmin) View.VISIBLE else View.INVISIBLE
    }
}
