/*
 * Binds one session ticket row: the attendee name, a ticket line made from the formatted ticket id
 * and the ticket name, and the registration status of the ticket's session. The status picks the
 * icon through its getIconRes mapping. The overlap mark is shown only for the
 * available-but-overlapped status.
 */
package com.brivivel.android.app.adapters.guide.schedule

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.delegates.getIconRes
import com.brivivel.android.app.adapters.sections.AbstractItemViewHolder
import com.brivivel.android.app.mvp.schedule.RegistrationStatus
import com.brivivel.android.app.mvp.schedule.SessionTicket
import com.brivivel.android.app.utils.binding.bindView

class SessionTicketViewHolder(itemView: View) : AbstractItemViewHolder<SessionTicket>(itemView) {

    private val attendeeNameView by bindView<TextView>(R.id.attendee_name)
    private val ticketDescriptionView by bindView<TextView>(R.id.ticket_description)
    private val overlapMark by bindView<ImageView>(R.id.session_overlap_mark)
    /**
     * Public, unlike the other views, so code holding this holder can reach the status icon.
     */
    val sessionRegistrationStatusView by bindView<ImageView>(R.id.session_registration_status_view)

    private fun bindModificationStatus(status: RegistrationStatus) {
        // GONE rather than INVISIBLE, so the mark takes no space for any other status.
        overlapMark.visibility = if (status == RegistrationStatus.AVAILABLE_OVERLAPPED) View.VISIBLE else View.GONE
        sessionRegistrationStatusView.setImageResource(status.getIconRes())
    }

    @SuppressLint("SetTextI18n")
    override fun onBindData(sessionTicket: SessionTicket) {
        val context = itemView.context
        val ticket = sessionTicket.ticket
        attendeeNameView.text = ticket.attendeeName
        ticketDescriptionView.text = context.getString(R.string.ticket_id, ticket.id) + ", " + ticket.ticketName
        bindModificationStatus(sessionTicket.session.status)
    }

}
