/*
 * Wraps ParticipantListPresenter.unblock as a one-argument function, so the participant menu can
 * unblock someone without holding the presenter.
 */
package com.brivivel.android.app.fragments.chat

import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.mvp.chat.ParticipantListPresenter

class UnblockParticipantFunction(private val presenter: ParticipantListPresenter) : Function1<ChatParticipant, Unit> {
    override fun invoke(participant: ChatParticipant) {
        presenter.unblock(participant)
    }

}
