package com.brivivel.android.app.data.tornezo.meta

import com.brivivel.android.app.dagger.annotations.ForApplication
import com.brivivel.android.app.data.tornezo.ChatViewState
import com.brivivel.android.app.data.tornezo.toObservable
import com.brivivel.android.app.model.chat.messages.Message
import com.brivivel.android.app.persistance.Persister
import com.brivivel.android.app.persistance.StorageKeys
import com.yheriatovych.tornezo.Action
import h.s.a.b
import h.s.a.k.e_2
import s.c0.a
import s.y.a.f_2
import java.util.concurrent.TimeUnit

class ChatListEpics {

    /**
     * Only these chat action types make a stage's chat state worth copying into the chat list.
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

    /**
     * Argument 0 and 1 locate the app stage and argument 2 is the wrapped chat action; the stage's
     * chat state is mirrored into the chat list.
     */
    fun onChatUpdated(): GlobalAppEpic {
        return GlobalAppEpic { actions, store ->
            actions.y {
                "META_ACTION_DISPATCH_TO_APPSTAGE" ==
                    it.type && it.getValue<Action>(2).isChatUpdate()
            }
                .j0 { action ->
                    val nextState = store.state
                        .getAppStageState(
                            action.getValue<String>(0),
                            action.getValue<String>(1)
                        )
                        ?.chatState()
                    if (nextState != null) {
                        val currentState = store.state.chatListState().chats[nextState.conversationId]
                        // An equal stored entry means the list already matches, so no list update
                        // is dispatched.
                        if (currentState != null && currentState == nextState) {
                            f_2.l
                        } else {
                            // The view state is reset to a fresh ChatViewState, so the list keeps
                            // the chat's messages but not its view state.
                            b.a(ChatListActions::class.java)
                                .update(nextState.copy(chatViewState = ChatViewState()))
                                .toObservable()
                        }
                    } else {
                        f_2.l
                    }
                }
        }
    }

    fun onGlobalClear(
        @ForApplication persister: Persister
    ): GlobalAppEpic {
        return GlobalAppEpic { actions, store ->
            actions
                .y(e_2("META_ACTION_CLEAR"))
                .q(1L, TimeUnit.SECONDS, a.c())
                .w {
                    // Saving an empty map means a later rehydrate restores a chat list with no
                    // chats.
                    persister.save(StorageKeys.MESSAGES, emptyMap<String, List<Message>>())
                }
                .j0 {
                    f_2.l
                }
        }
    }

    fun onUpdate(
        @ForApplication persister: Persister
    ): GlobalAppEpic {
        // For a chat with 800 messages, only messages 301 to 800 are saved.
        return GlobalAppEpic { actions, store ->
            actions
                .y(e_2("CHAT_LIST_UPDATE"))
                .q(5L, TimeUnit.SECONDS, a.c())
                .w {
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
                .j0 {
                    f_2.l
                }
        }
    }
}
