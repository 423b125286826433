/*
 * Turns search requests into RPC calls and turns the outcomes into actions. Each
 * SEARCH_BY_PARTICIPANTS leads to SEARCH_COMPLETED or SEARCH_FAILED, and each SEARCH_FAILED is
 * answered with SEARCH_CLEAR.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.providers.retroapi.RpcApi
import com.yheriatovych.reductor.Actions
import com.yheriatovych.reductor.observable.Epics
import rx.Observable
import timber.log.Timber

class ConversationSearchEpics {

    /**
     * Each call on this proxy returns an Action whose type is the annotated constant and whose
     * values are the arguments.
     */
    private val searchActions = Actions.from(ConversationSearchActions::class.java)

    /**
     * switchMap drops a pending call when a newer request arrives, so only the latest search's
     * outcome is emitted.
     */
    fun searchByParticipants(rpcApi: RpcApi): AppStageEpic = AppStageEpic { actions, state ->
        actions.filter(Epics.ofType(ConversationSearchActions.SEARCH_BY_PARTICIPANTS))
                .switchMap {
                    // The participant list is the first argument of searchByParticipants. The cast
                    // is unchecked, so keep it first.
                    val participantIds = it.values[0] as List<String>
                    // The response items become the conversation list of the completed action.
                    rpcApi.fetchConversationsByParticipants(participantIds).flatMapObservable{
                        toObservable(searchActions.onSearchCompleted(it.items))
                    }.onErrorResumeNext {
                        // Failures are logged, then emitted as onSearchFailed carrying the same
                        // error.
                        Timber.d(it, "Conversations search failed")
                        toObservable(searchActions.onSearchFailed(it))
                    }
                }
    }

    fun onError(): AppStageEpic = AppStageEpic { actions, state ->
        actions.filter(Epics.ofType(ConversationSearchActions.SEARCH_FAILED))
                .switchMap {
                    // Observable.just completes at once, so switchMap acts as a plain map from one
                    // SEARCH_FAILED to one SEARCH_CLEAR.
                    Observable.just(searchActions.clear())
                }
    }


}
