/*
 * Session delegate whose rows also show registration state. bindItem runs the parent binding, then
 * bindData, then points the status icon's clicks at onModifyRegistrationAction. bindData shows the
 * overlap mark only for AVAILABLE_OVERLAPPED and a status icon for four statuses. The chip shows a
 * grey status label for FULL or UNAVAILABLE, a coloured remaining-seats count for available
 * sessions with seat info, and is hidden otherwise.
 */
package com.brivivel.android.app.adapters.delegates

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.brivivel.android.app.R
import com.brivivel.android.app.mvp.schedule.RegistrationSession
import com.brivivel.android.app.mvp.schedule.RegistrationStatus
import com.brivivel.android.app.utils.ColorUtils

import org.threeten.bp.ZoneId

import rx.functions.Action1

class RegistrationSessionDelegate(
        context: Context,
        override val timezone: ZoneId? = null,
        override val hideLocation: Boolean = false
) : AbstractSessionDelegate<RegistrationSession, RegistrationSessionViewHolder>(RegistrationSession::class.java, context) {

    /**
     * When null, taps on the status icon do nothing.
     */
    var onModifyRegistrationAction: Action1<RegistrationSession>? = null

    private fun bindData(holder: RegistrationSessionViewHolder, session: RegistrationSession) {
        val status = session.status
        holder.overlapMark.visibility = when (status) {
            RegistrationStatus.AVAILABLE_OVERLAPPED -> View.VISIBLE
            else -> View.GONE
        }
        // The icon resource is set even when the view is then hidden, so a status that later needs
        // the icon already has the right image.
        holder.sessionRegistrationStatusView.setImageResource(status.iconRes)
        holder.sessionRegistrationStatusView.visibility = if (needStatusIcon(status)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // FULL and UNAVAILABLE get the fixed steel-on-ghost label, and the early return keeps the
        // remaining-seats branch from overwriting it.
        if (session.status == RegistrationStatus.FULL || session.status == RegistrationStatus.UNAVAILABLE) {
            holder.labelChip.visibility = View.VISIBLE
            holder.labelChip.setText(status.label)
            val textColor = ContextCompat.getColor(holder.itemView.context, R.color.steel)
            holder.labelChip.setTextColor(textColor)
            holder.labelChip.setChipBackgroundColorResource(R.color.ghost)
            return
        }
        if (status.isAvailable && session.sitsInfo != null) {
            holder.labelChip.visibility = View.VISIBLE
            val labelTextColor = session.sitsInfo.remainingSitsLabelColor
            val textColor = ContextCompat.getColor(holder.itemView.context, labelTextColor)
            // The remaining count fills the d_remaining string; for example, 5 seats left passes 5
            // as its argument.
            holder.labelChip.text = holder.labelChip.context.getString(R.string.d_remaining, session.sitsInfo.remaining)
            holder.labelChip.setTextColor(textColor)
            // The background is the text colour at alpha 0x33 (51 of 255, about 20% opacity), so
            // the chip is a pale tint of its own text colour.
            val textBackgroundColor = ColorStateList.valueOf(ColorUtils.alpha(textColor, 0x33))
            holder.labelChip.setChipBackgroundColor(textBackgroundColor)
        } else {
            // Hidden explicitly because recycled holders may still show a chip from an earlier
            // session.
            holder.labelChip.visibility = View.GONE
        }
    }

    /**
     * Only REGISTERED, REGISTERED_OPTIONAL, AVAILABLE and AVAILABLE_OVERLAPPED get the icon; FULL,
     * UNAVAILABLE and any other status hide it.
     */
    private fun needStatusIcon(status: RegistrationStatus): Boolean = when (status) {
        RegistrationStatus.REGISTERED,
        RegistrationStatus.REGISTERED_OPTIONAL,
        RegistrationStatus.AVAILABLE,
        RegistrationStatus.AVAILABLE_OVERLAPPED -> true
        else -> false
    }

    override fun onCreateViewHolder(parent: ViewGroup) =
            LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.adapter_item_registration_session, parent, false)
                    .let { itemView ->
                        RegistrationSessionViewHolder(itemView)
                    }

    /**
     * The parent binding runs first so that bindData sets the registration views last. The click
     * listener is rebuilt on every bind, so it always reports the session now shown.
     */
    override fun bindItem(holder: RegistrationSessionViewHolder, session: RegistrationSession) {
        super.bindItem(holder, session)
        bindData(holder, session)
        holder.sessionRegistrationStatusView.setOnClickListener {
            onModifyRegistrationAction?.call(session)
        }
    }
}
