/*
 * Binds one session's registration status into a row and decides which text view carries the
 * status label. With several tickets, a known ticket and ticket registration mode off, the title
 * shows the attendee name with a chevron, the subtitle shows the status, and a click runs
 * clickAction. Otherwise the title itself shows the status, the subtitle is hidden and clicks are
 * cleared. The public bindData picks the label view, then the private overload fills it along with
 * the icon and overlap mark.
 */
package com.brivivel.android.app.fragments.schedule

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.delegates.getIconRes
import com.brivivel.android.app.adapters.delegates.getLabel
import com.brivivel.android.app.adapters.delegates.getRemainingSitsLabelColor
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.mvp.schedule.RegistrationSession
import com.brivivel.android.app.mvp.schedule.RegistrationStatus

import rx.functions.Action1

class SessionStatusViewHolder(val view: View, private val clickAction: Action1<View>) {

    private val titleView: TextView = view.findViewById(R.id.attendee_name)
    private val subtitleView: TextView = view.findViewById(R.id.ticket_description)
    private val overlapMark: ImageView = view.findViewById(R.id.session_overlap_mark)
    val sessionRegistrationStatusView: ImageView = view.findViewById(R.id.session_registration_status_view)
    /**
     * Points at either titleView or subtitleView. It is assigned only in the public bindData, so
     * the private overload must never run first.
     */
    private lateinit var statusLabelView: TextView

    fun bindData(session: RegistrationSession,
                 multipleTickets: Boolean,
                 ticket: RegistrationTicket?,
                 isTicketRegistrationMode: Boolean) {
        // Both colours are reset on every bind because the status branch below may have recoloured
        // either view, and that colour would otherwise stick when the row is bound again.
        titleView.setTextColor(ContextCompat.getColor(titleView.context, R.color.darth_vader))
        subtitleView.setTextColor(ContextCompat.getColor(subtitleView.context, R.color.steel))

        if (multipleTickets && !isTicketRegistrationMode && ticket != null) {
            subtitleView.visibility = View.VISIBLE
            statusLabelView = subtitleView
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_down, 0)
            titleView.text = ticket.attendeeName
            view.setOnClickListener { clickAction.call(view) }
        } else {
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            statusLabelView = titleView
            subtitleView.visibility = View.GONE
            // Clearing the listener keeps a reused view from still calling clickAction after it
            // switches to the single-label layout.
            view.setOnClickListener(null)
        }

        bindData(session)
    }

    private fun bindData(session: RegistrationSession) {
        val status = session.status
        overlapMark.visibility = if (status == RegistrationStatus.AVAILABLE_OVERLAPPED) View.VISIBLE else View.GONE
        sessionRegistrationStatusView.setImageResource(status.getIconRes())
        // For example, an available status whose sitsInfo has 3 remaining shows the d_remaining
        // string formatted with 3, in the colour sitsInfo gives. Any other case shows the status's
        // own label in the colour set above.
        if (status.isAvailable && session.sitsInfo != null) {
            statusLabelView.text = statusLabelView.context.getString(R.string.d_remaining, session.sitsInfo!!.remaining)
            statusLabelView.setTextColor(ContextCompat.getColor(statusLabelView.context, session.sitsInfo!!.getRemainingSitsLabelColor()))
        } else {
            statusLabelView.setText(status.getLabel())
        }
    }
}
