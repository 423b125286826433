package com.brivivel.android.app.data.tornezo

import com.brivivel.android.app.providers.retroapi.RpcApi
import h.s.a.b
import h.s.a.k.e_2
import s.y.e.m_2
import t.a.a

class ConversationSearchEpics {

    private val searchActions = b.a(ConversationSearchActions::class.java)

    fun searchByParticipants(rpcApi: RpcApi): AppStageEpic = AppStageEpic { actions, state ->
        actions.y(e_2(ConversationSearchActions.SEARCH_BY_PARTICIPANTS))
                .j0 {
                    // The participant list is the first argument of searchByParticipants. The cast
                    // is unchecked, so keep it first.
                    val participantIds = it.b[0] as List<String>
                    rpcApi.fetchConversationsByParticipants(participantIds).e {
                        toObservable(searchActions.onSearchCompleted(it.items))
                    }.T {
                        // Failures are logged, then emitted as onSearchFailed carrying the same
                        // error.
                        a.d.b(it, "Conversations search failed")
                        toObservable(searchActions.onSearchFailed(it))
                    }
                }
    }

    fun onError(): AppStageEpic = AppStageEpic { actions, state ->
        actions.y(e_2(ConversationSearchActions.SEARCH_CLEAR))
                .j0 {
                    m_2(searchActions.clear())
                }
    }


}
