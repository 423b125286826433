/*
 * Delegate that binds FirstOverlappingSessionData into one row. The row shows the new session, a
 * pluralised count of overlapped sessions, and the first overlapped session. Both sessions are
 * filled through bindData. timezone and hideLocation override BaseSessionDelegate members, and
 * here the location is always hidden.
 */
package com.brivivel.android.app.fragments.schedule

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.delegates.BaseDelegate
import com.brivivel.android.app.adapters.delegates.BaseSessionDelegate
import com.brivivel.android.app.adapters.delegates.bindData
import org.threeten.bp.ZoneId

class FirstOverlappingSessionDelegate(override val timezone: ZoneId?)
    : BaseDelegate<FirstOverlappingSessionData, FirstOverlappingSessionVH>(FirstOverlappingSessionData::class.java), BaseSessionDelegate {

    override val hideLocation: Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            FirstOverlappingSessionVH(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_first_overlapping_session, parent, false))

    override fun onBindViewHolder(holder: FirstOverlappingSessionVH, item: FirstOverlappingSessionData) {
        bindData(holder.overlappingSessionVH, item.session)
        // Set after bindData so that this colour replaces any title colour set during binding.
        holder.overlappingSessionVH.titleTextView.setTextColor(ContextCompat.getColor(holder.context, R.color.darth_vader))
        // The count is passed twice: the first copy chooses the plural form and the second fills
        // the format argument. For example, 3 selects the plural form for 3 and inserts 3 into it.
        holder.previousSessionsCounter.text = holder.context.resources.getQuantityString(R.plurals.current_sessions, item.overlappedSessionsCount, item.overlappedSessionsCount)
        bindData(holder.overlappedSessionVH, item.overlappedSession)
    }
}
