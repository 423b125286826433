/*
 * Rx mapping step that reads the blocked participant ids from the chat blocks state as a list.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.meta.ChatBlocks
import rx.functions.Func1

internal object BlockedParticipantIdsMapper : Func1<ChatBlocks.State, List<String>> {

    override fun call(state: ChatBlocks.State): List<String> {
        return state.blockedParticipantIds().asList()
    }
}
