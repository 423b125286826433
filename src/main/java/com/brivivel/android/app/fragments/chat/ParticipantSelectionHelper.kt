/*
 * Tracks attendee picks for a participant picker and answers the adapter delegate's selection
 * queries. In single-choice mode a valid toggle at once sends a one-element list to
 * selectionResultListener. In multi-choice mode toggles add or remove attendees, up to
 * participantLimit, and createParty sends the whole list. onValidateSelection is called with false
 * to test selectability and with true on toggle, and by default it accepts everything.
 */
package com.brivivel.android.app.fragments.chat

import com.brivivel.android.app.adapters.delegates.AttendeeParticipantDelegate
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.ui.navigation.params.SelectParticipantsParams
import com.brivivel.android.app.ui.navigation.params.isSingleChoice
import java.util.ArrayList

class ParticipantSelectionHelper(private val selectionConfig: SelectParticipantsParams,
                                 private val selectionResultListener: (ArrayList<ChatParticipant>) -> Unit) : AttendeeParticipantDelegate.Selector {

    var onSelectionChanged: ((List<Attendee>) -> Unit)? = null
    var onSelectionMaxReached: (() -> Unit)? = null
    var onValidateSelection: (Attendee, Boolean) -> Boolean = { _: Attendee, _: Boolean -> true }

    /**
     * Keyed by profile id, so an attendee cannot be added twice, and kept in pick order, which
     * createParty and onSelectionChanged preserve.
     */
    private val selectedAttendees = LinkedHashMap<String, Attendee>()

    override fun selectable(attendee: Attendee): Boolean {
        return onValidateSelection.invoke(attendee, false)
    }

    override fun isAttendeeSelected(attendee: Attendee): Boolean {
        return selectedAttendees.containsKey(attendee.profile()!!.id())
    }

    override fun multiSelectionEnabled(): Boolean {
        return !selectionConfig.isSingleChoice()
    }

    /**
     * Returns true only when the multi-choice selection changed. It returns false on a rejected
     * validation, on a reached limit, and in single-choice mode even after sending the result.
     */
    override fun onToggleAttendee(attendee: Attendee): Boolean {
        if (onValidateSelection.invoke(attendee, true)) {
            if (selectionConfig.isSingleChoice()) {
                selectionResultListener.invoke(arrayListOf(attendee.toChatParticipant()))
            } else {
                if (isAttendeeSelected(attendee)) {
                    selectedAttendees.remove(attendee.profile()!!.id())
                    notifyOnSelectionChanged()
                } else {
                    // Only adding checks the limit; removing is always allowed.
                    if (!isAttendeesLimitReached()) {
                        selectedAttendees.put(attendee.profile()!!.id(), attendee)
                        notifyOnSelectionChanged()
                    } else {
                        onSelectionMaxReached?.invoke()
                        return false
                    }
                }
                return true
            }
        }
        return false
    }

    /**
     * With nothing selected, the listener receives an empty list.
     */
    fun createParty() {
        selectionResultListener.invoke(
                selectedAttendees.mapTo(ArrayList()) { it.value.toChatParticipant() })
    }

    fun getSelectedCount(): Int {
        return selectedAttendees.size
    }

    /**
     * Notifies even if the attendee was not selected.
     */
    fun uncheck(attendee: Attendee) {
        selectedAttendees.remove(attendee.profile()!!.id())
        notifyOnSelectionChanged()
    }

    /**
     * A limit of zero or less means no limit. With a limit of 3 and 3 selected, a fourth toggle
     * fires onSelectionMaxReached and returns false.
     */
    private fun isAttendeesLimitReached(): Boolean {
        return selectionConfig.participantLimit > 0 && selectedAttendees.size == selectionConfig.participantLimit
    }

    private fun notifyOnSelectionChanged() {
        onSelectionChanged?.invoke(selectedAttendees.map { it.value })
    }

    private fun Attendee.toChatParticipant() = ChatParticipant.Producer.from(this)
}
