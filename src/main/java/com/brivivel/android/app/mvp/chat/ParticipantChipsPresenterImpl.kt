/*
 * Keeps a list of participant chips, each pairing an attendee with a generated view id, in step
 * with the view. updateChips diffs the current attendees against a new list and applies each
 * insert, change and removal to both the list and the view. Selection and single removal find a
 * chip by its id.
 */
package com.brivivel.android.app.mvp.chat

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.mvp.BasePresenterKt
import app.chat.mapping.AttendeesDiffCallback
import app.chat.mapping.ParticipantChip

class ParticipantChipsPresenterImpl : BasePresenterKt<ParticipantChipsPresenter.View>(), ParticipantChipsPresenter {

    /**
     * Diff positions index straight into this list and into the view, so both must keep the same
     * order.
     */
    private var chips: MutableList<ParticipantChip> = mutableListOf()

    override fun onChipSelected(chipId: Int) {
        chips.find { it.chipId == chipId }?.let { participantChip ->
            view?.onParticipantChipSelected(participantChip.attendee)
        }
    }

    /**
     * Removing here also shrinks chips, so a later updateChips diffs from the list without this
     * attendee. Unknown ids do nothing.
     */
    override fun removeChip(chipId: Int) {
        chips.indexOfFirst { it.chipId == chipId }.takeIf { it != -1 }?.let { index ->
            view?.onRemoveChip(chipId, chips.removeAt(index).attendee)
        }
    }

    override fun updateChips(attendees: List<Attendee>) {
        // The same callback object supplies the old and new attendee lists, holds onInsert,
        // onChange and onRemove as handlers, and is the target of the dispatched updates.
        AttendeesDiffCallback(
            chips.map(ParticipantChip::attendee),
            attendees,
            ::onInsert,
            ::onChange,
            ::onRemove
        ).let { callback ->
            // The diff callback also receives the resulting updates
            DiffUtil.calculateDiff(callback).dispatchUpdatesTo(callback)
        }
    }


    private fun onChange(position: Int, attendee: Attendee) {
        // Keeps the existing chip id, so the view updates that chip rather than getting a new one.
        chips[position] = ParticipantChip(chips[position].chipId, attendee)
        view?.onUpdateChip(position, attendee)
    }

    private fun onInsert(position: Int, attendee: Attendee) {
        // Each new chip gets a fresh view id, which selection and removal later use to find it.
        chips.add(position, ParticipantChip(ViewCompat.generateViewId(), attendee))
        view?.onInsertChip(
            position = position,
            chipId = chips[position].chipId,
            attendee = attendee
        )
    }

    private fun onRemove(position: Int, attendee: Attendee) {
        // Finds the chip by attendee id and does not use the given position. Nothing happens if no
        // chip matches.
        val removeIndex = chips.indexOfFirst { it.attendee.id() == attendee.id() }
        if (removeIndex != -1) {
            view?.onRemoveChip(chips.removeAt(removeIndex).chipId, attendee)
        }
    }

}
