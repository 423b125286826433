/*
 * Three epics react to app-wide actions. One copies chat changes from an app stage into the chat
 * list, and two write messages to StorageKeys.MESSAGES after debounced clear and update actions.
 * onChatUpdated handles META_ACTION_DISPATCH_TO_APPSTAGE actions. It reads values 0 and 1 to find
 * the stage and value 2 as the wrapped action to test. onGlobalClear and onUpdate emit no actions
 * and only save as a side effect.
 */
package com.brivivel.android.app.data.reductor.meta

import com.brivivel.android.app.dagger.annotations.ForApplication
import com.brivivel.android.app.data.reductor.ChatViewState
import com.brivivel.android.app.data.reductor.toObservable
import com.brivivel.android.app.model.chat.messages.Message
import com.brivivel.android.app.persistance.Persister
import com.brivivel.android.app.persistance.StorageKeys
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Actions
import com.yheriatovych.reductor.observable.Epics
import rx.Observable
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ChatListEpics {

    /**
     * These chat action types are copied into the chat list by onChatUpdated; any other wrapped
     * type is dropped by its filter.
     */
    private fun Action.isChatUpdate(): Boolean {
        return when (type) {
            "CHAT_OLD_LOADED",
            "CHAT_RELOADED",
            "CHAT_REMOVE_MESSAGE",
            "CHAT_READ_MESSAGE",
            "CHAT_NEW_LOADED",
            "CHAT_MESSAGE_READ",
            "CHAT_SEND_MESSAGE",
            "CHAT_MESSAGE_UPDATED" -> true
            else -> false
        }
    }

    fun onChatUpdated(): GlobalAppEpic {
        // switchMap drops the inner result of the previous matching action when a new one arrives.
        return GlobalAppEpic { actions, store ->
            actions.filter {
                "META_ACTION_DISPATCH_TO_APPSTAGE" ==
                    it.type && it.getValue<Action>(2).isChatUpdate()
            }
                .switchMap { action ->
                    val nextState = store.state
                        .getAppStageState(
                            action.getValue<String>(0),
                            action.getValue<String>(1)
                        )
                        ?.chatState()
                    if (nextState != null) {
                        // Data class equality is used, so an equal stored chat produces no update
                        // action.
                        val currentState = store.state.chatListState().chats[nextState.conversationId]
                        if (currentState != null && currentState == nextState) {
                            Observable.empty()
                        } else {
                            // The view state is reset to a fresh ChatViewState, so the list keeps
                            // messages but not the stage's view state.
                            Actions.from(ChatListActions::class.java)
                                .update(nextState.copy(viewState = ChatViewState()))
                                .toObservable()
                        }
                    } else {
                        Observable.empty()
                    }
                }
        }
    }

    fun onGlobalClear(
        @ForApplication persister: Persister
    ): GlobalAppEpic {
        // A burst of clear actions leads to one save on the io scheduler, 1 second after the last
        // one.
        return GlobalAppEpic { actions, store ->
            actions
                .filter(Epics.ofType("META_ACTION_CLEAR"))
                .debounce(1L, TimeUnit.SECONDS, Schedulers.io())
                .doOnNext {
                    // An empty map makes a later rehydrate restore no chats.
                    persister.save(StorageKeys.MESSAGES, emptyMap<String, List<Message>>())
                }
                .switchMap {
                    // No action is emitted; only the side effect above matters.
                    Observable.empty<Action>()
                }
        }
    }

    fun onUpdate(
        @ForApplication persister: Persister
    ): GlobalAppEpic {
        return GlobalAppEpic { actions, store ->
            actions
                .filter(Epics.ofType("CHAT_LIST_UPDATE"))
                .debounce(5L, TimeUnit.SECONDS, Schedulers.io())
                .doOnNext {
                    // Persist the last 500 messages of every chat that has any
                    store
                        .state
                        .chatListState()
                        .chats
                        .mapValues { (_, chatState) ->
                            chatState.messages.takeLast(500)
                        }
                        .filter { (_, messages) ->
                            messages.isNotEmpty()
                        }
                        .let { messages ->
                            persister.save(StorageKeys.MESSAGES, messages)
                        }
                }
                .switchMap {
                    Observable.empty<Action>()
                }
        }
    }
}
