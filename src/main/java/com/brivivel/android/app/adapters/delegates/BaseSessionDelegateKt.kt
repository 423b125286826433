/*
 * Fills a session row for any delegate that supplies a time zone and a hideLocation flag. It sets
 * the title, paints track colours when the session uses multiple tracks, and formats start and end
 * times in the delegate's time zone. Layouts with separate start and end views keep location in
 * the description view; other layouts fold times and location into one description line.
 */
@file:JvmName("BaseSessionDelegateKt")

package com.brivivel.android.app.adapters.delegates

import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.features.items.endTimeRelativeTo
import com.brivivel.android.app.model.features.items.startTimeRelativeTo
import com.brivivel.android.app.utils.TimeUtils
import com.brivivel.android.app.utils.Utils

fun BaseSessionDelegate.bindData(holder: BaseSessionViewHolder, session: Session) {
    Utils.setValueOrHide(session.title(), holder.titleTextView)

    //set tracks
    val multiTracks = session.settings().multiTracks()
    if (multiTracks) {
        // An empty colour list falls back to a single fixed colour, so the tracks view is never
        // given an empty array.
        val colors = Utils.getSessionTracksColors(holder.itemView.context, session).let { colors ->
            if (colors.isEmpty()) intArrayOf(0xFFEAEBEE.toInt()) else colors
        }
        holder.tracksView.setTrackColors(colors)
    }
    //set description or session time
    val startTimeString = TimeUtils.formatLocalTime(holder.itemView.context, session.startTimeRelativeTo(this.timezone))
    val finishTimeString = TimeUtils.formatLocalTime(holder.itemView.context, session.endTimeRelativeTo(this.timezone))
    // Layouts with separate start and end views show the times there and the location, unless
    // hideLocation is set, in the description.
    if (holder.startTimeView != null && holder.endTimeView != null) {
        holder.startTimeView!!.text = startTimeString
        holder.endTimeView!!.text = finishTimeString
        Utils.setValueOrHide(if (hideLocation) null else session.location(), holder.descriptionTextView)
    } else {
        // With a location and hideLocation false this gives, for example, "10:00 - 11:00, Hall A";
        // with a null or empty location, or hideLocation set, just "10:00 - 11:00".
        val description = if (!hideLocation && !session.location().isNullOrEmpty()) {
            "$startTimeString - $finishTimeString, ${session.location()}"
        } else {
            "$startTimeString - $finishTimeString"
        }
        holder.descriptionTextView.text = description
    }
}
