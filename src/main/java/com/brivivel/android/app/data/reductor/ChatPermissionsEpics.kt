/*
 * Turns each CHAT_PERMISSIONS_UPDATE action into a messaging-permissions request and emits an
 * updated action with the result. The request runs inside flatMap, so errors are absorbed per
 * action and the epic keeps listening.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.dagger.annotations.EventId
import com.brivivel.android.app.model.chat.ConversationCreationPermissions
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.brivivel.android.app.utils.AppMetadataHelper
import com.yheriatovych.reductor.Actions
import com.yheriatovych.reductor.observable.Epics
import rx.Observable
import java.util.concurrent.TimeUnit

class ChatPermissionsEpics {

    fun update(rpcApi: RpcApi, @EventId eventId: String?, appMetadataHelper: AppMetadataHelper) = AppStageEpic { actions, _ ->
        actions.filter(Epics.ofType("CHAT_PERMISSIONS_UPDATE"))
                .flatMap {
                    // Without an event there are no permissions to fetch (a single-event app's own stage is its event's)
                    if (eventId == null && !appMetadataHelper.isSingle) {
                        // Emits nothing for this action, so no updated action follows it.
                        Observable.empty()
                    } else {
                        // A request taking over 10 seconds fails with a timeout, which the
                        // fallback below handles like any other error.
                        rpcApi.messagingPermissions()
                                .timeout(10, TimeUnit.SECONDS)
                                .onErrorReturn {
                                    // Replacing the error with a default object keeps one failed
                                    // request from ending the outer action stream.
                                    ConversationCreationPermissions()
                                }
                                .flatMap {
                                    // Wraps the result in the updated action.
                                    Actions.from(ChatPermissionsActions::class.java).updated(it).toObservable()
                                }
                    }
                }
    }

}
