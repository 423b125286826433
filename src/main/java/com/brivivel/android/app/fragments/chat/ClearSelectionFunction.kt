/*
 * Zero-argument callback that clears the participant selection held by the given adapter when it
 * is invoked.
 */
package com.brivivel.android.app.fragments.chat

import com.brivivel.android.app.adapters.chat.participants.ManageableParticipantListAdapter

class ClearSelectionFunction(private val adapter: ManageableParticipantListAdapter) : Function0<Unit> {
    override fun invoke() {
        adapter.clearParticipantSelection()
    }
}
