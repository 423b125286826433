/*
 * Adapts a function-typed callback to the presenter, so a chosen list of participants goes
 * straight to ParticipantListPresenter.add.
 */
package com.brivivel.android.app.fragments.chat

import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.mvp.chat.ParticipantListPresenter

class AddParticipantsFunction(private val presenter: ParticipantListPresenter) : Function1<List<ChatParticipant>, Unit> {
    override fun invoke(participants: List<ChatParticipant>) {
        presenter.add(participants)
    }
}
