package com.brivivel.android.app.data.tornezo

import com.brivivel.android.app.dagger.annotations.EventId
import com.brivivel.android.app.model.chat.ConversationCreationPermissions
import com.brivivel.android.app.providers.retroapi.RpcApi
import h.s.a.b
import h.s.a.k.e_2
import s.y.a.f_2
import java.util.concurrent.TimeUnit

class ChatPermissionsEpics {

    fun update(rpcApi: RpcApi, @EventId eventId: String?) = AppStageEpic { actions, _ ->
        actions.filter(e_2("CHAT_PERMISSIONS_UPDATE"))
                .flatMap {
                    // Without an event there are no permissions to fetch
                    if (eventId == null) {
                        f_2.l
                    } else {
                        rpcApi.messagingPermissions()
                                .timeout(10, TimeUnit.SECONDS)
                                .onErrorReturn {
                                    ConversationCreationPermissions()
                                }
                                .flatMap {
                                    b.a(ChatPermissionsActions::class.java).updated(it).toObservable()
                                }
                    }
                }
    }

}
