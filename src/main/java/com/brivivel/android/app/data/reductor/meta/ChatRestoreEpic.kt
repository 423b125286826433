package com.brivivel.android.app.data.reductor.meta

import com.brivivel.android.app.data.reductor.ChatActions
import com.brivivel.android.app.data.reductor.ChatState
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Actions
import com.yheriatovych.reductor.Store
import rx.Observable

/**
 * Opens a chat in the stage that asked for it (CHAT_RESTORE) with what the chat list holds of the
 * conversation, or with an empty chat of it.
 */
class ChatRestoreEpic : GlobalAppEpic {

    override fun run(actions: Observable<Action>, store: Store<GlobalAppState>): Observable<Action> =
        actions.filter {
            "META_ACTION_DISPATCH_TO_APPSTAGE" == it.type && it.getValue<Action>(2).type == "CHAT_RESTORE"
        }.map {
            val conversationId = it.getValue<Action>(2).getValue<String>(0)
            val chat = store.state.chatListState().chats[conversationId] ?: ChatState(conversationId)
            Actions.from(GlobalAppActions::class.java).dispatchToAppStage(
                it.getValue(0), it.getValue(1), Actions.from(ChatActions::class.java).restored(chat))
        }
}
