/*
 * Keeps one chip per selected attendee, each known by an int id.
 */
package com.brivivel.android.app.mvp.chat

import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.mvp.Presenter

/**
 * Keeps one chip per selected attendee.
 */
interface ParticipantChipsPresenter : Presenter<ParticipantChipsPresenter.View> {
    fun onChipSelected(chipId: Int)
    fun removeChip(chipId: Int)
    fun updateChips(attendees: List<Attendee>)

    interface View {
        fun onParticipantChipSelected(attendee: Attendee)
        // Gives the view the position and chip id; later taps and removals use the same id.
        fun onInsertChip(position: Int, chipId: Int, attendee: Attendee)
        fun onRemoveChip(chipId: Int, attendee: Attendee)
        fun onUpdateChip(chipId: Int, attendee: Attendee)
    }
}
