/*
 * Forwards a participant tap, with its close callback, to ParticipantMenuHelper.onShowMenu and
 * returns that method's boolean result unchanged.
 */
package com.brivivel.android.app.fragments.chat

import com.brivivel.android.app.model.chat.ChatParticipant

class ShowMenuFunction(private val helper: ParticipantMenuHelper) : Function2<()->Boolean, ChatParticipant, Boolean> {
    override fun invoke(onCloseListener: () -> Boolean, participant: ChatParticipant): Boolean {
        return helper.onShowMenu(onCloseListener, participant)
    }
}
