/*
 * Exposes chat blocking to callers. Changes go out as ChatBlocks actions through the dispatcher,
 * and reads come from the ChatBlocks state cursor or from the blacklist RPC. Both isBlocked and
 * blockedProfilesUpdates treat a profile as blocked when it is in the global blocked participant
 * list but not among that conversation's ignored profiles.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.meta.ChatBlocks
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.brivivel.android.app.utils.rx.RxUtils
import com.yheriatovych.reductor.Cursor
import com.yheriatovych.reductor.Dispatcher
import rx.Observable
import rx.Single

class ConversationsBlocksProvider constructor(
    private val dispatcher: Dispatcher,
    private val stateCursor: Cursor<ChatBlocks.State>,
    private val rpcApi: RpcApi
) {

    fun block(profileId: String) {
        dispatcher.dispatch(ChatBlocks.actions.block(profileId))
    }

    fun unblock(profileId: String) {
        dispatcher.dispatch(ChatBlocks.actions.unblock(profileId))
    }

    /**
     * Example: blocked [a, b] and ignored [b] give true for a and false for b. A conversation with
     * no entry in conversationBlocks ignores nobody.
     */
    fun isBlocked(conversationId: String, profileId: String): Boolean {
        val blockedProfiles = stateCursor.state.blockedParticipantIds().asList()
        val ignoredProfiles = stateCursor
            .state
            .conversationBlocks()
            .get(conversationId)
            .let { it?.ignoredProfiles() ?: emptyList<String>() }

        return blockedProfiles.contains(profileId)
                && !ignoredProfiles.contains(profileId)
    }

    fun blockedProfilesUpdates(conversationId: String): Observable<List<String>> {
        val state = RxUtils.asObservable(stateCursor)

        // Each source drops consecutive equal lists, so a state change that touches neither list
        // emits nothing. combineLatest waits for both sources before its first output, then
        // UnblockedIdsFilter subtracts the ignored ids from the blocked ids.
        return Observable
            .combineLatest(
                state
                    .map(BlockedParticipantIdsMapper)
                    .distinctUntilChanged(),

                state
                    .map {
                        it.conversationBlocks()
                            .get(conversationId)
                            ?.ignoredProfiles() ?: emptyList<String>()
                    }
                    .distinctUntilChanged(),
                UnblockedIdsFilter
            )
    }

    /**
     * Failures become an empty list, which looks the same as having no blocked profiles.
     */
    fun blockedAttendeesProfiles(): Single<List<String>> {
        return rpcApi
            .fetchChatBlacklist()
            .map(BlockedIdsMapper)
            .onErrorReturn(EmptyListOnError)
    }

    fun ignoreBlockedProfiles(conversationId: String) {
        dispatcher.dispatch(ChatBlocks.actions.ignoreBlockedProfiles(conversationId))
    }


    fun reload(conversationId: String) {
        dispatcher.dispatch(ChatBlocks.actions.updateBlacklist(conversationId))
    }
}
