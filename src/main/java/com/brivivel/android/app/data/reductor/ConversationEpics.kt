/*
 * Turns conversation request actions into RpcApi calls and then into follow-up actions for a
 * Reductor store. Each epic filters the action stream by a type string, reads its arguments by
 * position from Action.values, and calls the RPC layer. On success it emits a result action; on
 * failure it emits an error action that carries the conversation and a ConversationStatus. Error
 * actions go to onError, which clears the status or, for one update failure, strips permissions.
 * onConversationUpdated answers the CREATED, UPDATED, EDITED, LEFT and CLEARED types by clearing
 * the status. All action objects are built through the single conversationActions proxy.
 */
package com.brivivel.android.app.data.reductor

import android.net.Uri
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.model.chat.ConversationConfig
import com.brivivel.android.app.model.chat.ConversationDescription
import com.brivivel.android.app.model.chat.ConversationParty
import com.brivivel.android.app.model.chat.isParticipantsAddingAllowed
import com.brivivel.android.app.model.chat.isPeopleInvitationAllowed
import com.brivivel.android.app.model.chat.isPublic
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.brivivel.android.app.rpc.JsonRpcException
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.images.ImageUploader
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Cursor
import com.yheriatovych.reductor.Actions
import com.yheriatovych.reductor.observable.Epics
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import rx.Completable
import rx.Observable
import rx.Single
import rx.functions.Func1
import timber.log.Timber

/**
 * Holds no state besides the action factory; each public method returns a fresh epic that must be
 * registered with the store to take effect.
 */
class ConversationEpics {

    /**
     * Reductor's Actions.from returns a proxy, so calling a ConversationActions method yields an
     * Action; every epic below builds its outgoing actions through this one instance.
     */
    private val conversationActions = Actions.from(ConversationActions::class.java)

    /**
     * Only "private" and "direct" are handled. A "direct" config needs at least one id in
     * participants.include, because only the first one is sent. Any other type yields an error
     * Single, which the caller turns into a CREATING error action.
     */
    private fun create(rpcApi: RpcApi, config: ConversationConfig): Single<Conversation> =
            when (config.type) {
                "private" ->
                    rpcApi.createGroupConversation(config.type, config.participants, null)
                "direct" ->
                    rpcApi.getOrCreateConversation(config.participants.include[0])
                else ->
                    Single.error<Conversation>(IllegalArgumentException("Unknown conversation type: ${config.type}"))
            }

    /**
     * Returns true only for a JsonRpcException whose error code equals code; any other Throwable,
     * including a JsonRpcException with a different code, gives false.
     */
    private fun Throwable.isRpcError(code: Int): Boolean {
        return if (this is JsonRpcException) {
            mRpcError.code == code
        } else {
            false
        }
    }

    /**
     * Chooses the call from the current flag: a muted conversation is unmuted and an unmuted one
     * is muted; onSwitchMute then flips the flag locally to match.
     */
    private fun switchMute(rpcApi: RpcApi, conversation: Conversation): Completable {
        return with(conversation) {
            if (muted) rpcApi.unmuteConversation(id)
            else rpcApi.muteConversation(id)
        }
    }

    /**
     * Expects values[0] to be a ConversationConfig. Because of switchMap, a new create request
     * drops the result of one still in flight.
     */
    fun onCreate(rpcApi: RpcApi): AppStageEpic =
            object : AppStageEpic {
                override fun run(actions: Observable<Action>, state: Cursor<AppStageState>):
                        Observable<Any> {
                    return actions.filter(Epics.ofType("CONVERSATION_CREATE"))
                            .switchMap {
                                val config = it.values[0] as ConversationConfig

                                create(rpcApi, config)
                                        .flatMapObservable<Action> {
                                            conversationActions.created(it).toObservable()
                                        }
                                        .onErrorResumeNext {
                                            // No conversation exists yet when creation fails, so
                                            // the error action carries Conversation.empty() with
                                            // CREATING status.
                                            Timber.d(it, "Conversation creation error")
                                            conversationActions
                                                    .error(Conversation.empty(), ConversationStatus.CREATING, it)
                                                    .toObservable()
                                        }
                            }
                }
            }

    /**
     * Expects values[0] to be the current Conversation and values[1] the requested
     * ConversationDescription; the edit RPC runs only after any needed picture upload has
     * finished.
     */
    fun onEdit(rpcApi: RpcApi, imageUploader: ImageUploader): AppStageEpic =
            object : AppStageEpic {
                override fun run(actions: Observable<Action>, state: Cursor<AppStageState>):
                        Observable<Any> {
                    return actions.filter(Epics.ofType("CONVERSATION_EDIT"))
                            .switchMap {
                                val conversation = it.values[0] as Conversation
                                val desc = it.values[1] as ConversationDescription
                                val picUrl = desc.picture

                                // upload a local picture first, keep an already uploaded one as is
                                val descSingle = if (Utils.isEmpty(picUrl) || ImageUploader.isUploadedImageUrl(picUrl)) {
                                    Single.just(desc)
                                } else {
                                    // A non-empty picture that is not an uploaded image URL is
                                    // treated as a local Uri string; the uploaded URL then
                                    // replaces it in a copy of the description.
                                    val imageUri = Uri.parse(picUrl)

                                    // The uploader returns an RxJava 3 Single, so it is converted
                                    // to RxJava 1 to chain with the rest of this code.
                                    RxJavaInterop.toV1Single(imageUploader.upload(imageUri))
                                            .map { res ->
                                                desc.copy(picture = res.uploadedImageUrl)
                                            }
                                }
                                // The edit is sent with both id and rev of the conversation as it
                                // was when the action was dispatched, using the description that
                                // may carry the new picture URL.
                                val editSingle = descSingle.flatMap { d ->
                                    rpcApi.editConversation(conversation.id, conversation.rev, d)
                                            .map { conversationActions.edited(it) }
                                }
                                // A failure in either the upload or the edit becomes one EDITING
                                // error for the original conversation, so the stream emits exactly
                                // one action per request.
                                editSingle.onErrorReturn(Func1<Throwable, Action> {
                                    conversationActions.error(conversation, ConversationStatus.EDITING, it)
                                }).toObservable()
                            }
                }
            }

    /**
     * Expects values[0] to be the Conversation; messages are cleared up to the id of its last
     * loaded message.
     */
    fun onClear(rpcApi: RpcApi): AppStageEpic =
            object : AppStageEpic {
                override fun run(actions: Observable<Action>, state: Cursor<AppStageState>):
                        Observable<Any> {
                    return actions.filter(Epics.ofType("CONVERSATION_CLEAR"))
                            .switchMap {
                                val conversation = it.values[0] as Conversation
                                val msg = conversation.messages.lastOrNull()

                                // The cleared action is emitted only after the RPC completes, so
                                // the state never shows a clear the server rejected.
                                if (msg != null) {
                                    rpcApi.clearMessages(conversation.id, msg.id)
                                            .andThen<Action>(
                                                    conversationActions.cleared(conversation).toObservable()
                                            )
                                            .onErrorResumeNext {
                                                Timber.d(it, "Conversation clearing error")
                                                conversationActions
                                                        .error(conversation, ConversationStatus.CLEARING, it)
                                                        .toObservable()
                                            }
                                } else {
                                    // With no messages loaded there is nothing to clear: nothing
                                    // is emitted, so no status change follows.
                                    Observable.empty()
                                }
                            }
                }
            }

    /**
     * Expects values[0] to be a conversation id, possibly null; the fetched conversation is
     * emitted as an updated action.
     */
    fun onUpdate(rpcApi: RpcApi): AppStageEpic =
            object : AppStageEpic {
                override fun run(actions: Observable<Action>, state: Cursor<AppStageState>):
                        Observable<Any> {
                    return actions.filter(Epics.ofType("CONVERSATION_UPDATE"))
                            .switchMap {
                                val id = it.values[0] as String?

                                if (!id.isNullOrEmpty()) {
                                    rpcApi.findConversation(id)
                                            .flatMapObservable<Action> {
                                                conversationActions.updated(it).toObservable()
                                            }
                                            .onErrorResumeNext {
                                                Timber.d(it, "Conversation updating error")

                                                // The error should carry the conversation already in
                                                // state only if it is the one asked for. For
                                                // example, a failed fetch of id "b" while "a" is
                                                // open reports Conversation.empty() instead of "a".
                                                val conversation = state.state.conversationState().conversation
                                                val c = if (conversation?.id == id) {
                                                    conversation
                                                }else{
                                                    Conversation.empty()
                                                }

                                                conversationActions.error(c, ConversationStatus.UPDATING, it)
                                                        .toObservable()
                                            }
                                } else {
                                    Observable.empty()
                                }
                            }
                }
            }

    /**
     * Expects values to be conversation, a nullable status and the Throwable, in that order; every
     * error action is answered with exactly one follow-up action.
     */
    fun onError(): AppStageEpic =
            object : AppStageEpic {
                override fun run(actions: Observable<Action>, store: Cursor<AppStageState>): Observable<Any> {
                    return actions.filter(Epics.ofType("CONVERSATION_ERROR"))
                            .switchMap {
                                val conversation = it.values[0] as Conversation
                                val status = it.values[1] as ConversationStatus?
                                val error = it.values[2] as Throwable

                                // Only an UPDATING error can change data. Every other status,
                                // including null, just clears the status on the given
                                // conversation.
                                val action = if (status == ConversationStatus.UPDATING) {
                                    // -32700: JSON-RPC parse error
                                    if (error.isRpcError(-32700)) {
                                        // Instead of clearing the status, the conversation is
                                        // re-emitted as updated with no permissions.
                                        conversationActions.updated(
                                                conversation.copy(
                                                        permissions = emptyList()))
                                    }
                                    else{
                                        conversationActions.clearStatus(conversation)
                                    }
                                }else{
                                    conversationActions.clearStatus(conversation)
                                }

                                action.toObservable()
                            }
                }
            }

    /**
     * Expects values[0] to be the Conversation. The joined state is built locally before the call
     * instead of fetched after it.
     */
    fun onJoin(rpcApi: RpcApi): AppStageEpic =
            object : AppStageEpic {
                override fun run(actions: Observable<Action>, store: Cursor<AppStageState>): Observable<Any> {
                    return actions.filter(Epics.ofType("CONVERSATION_JOIN"))
                            .switchMap {
                                val conversation = it.values[0] as Conversation
                                // For example, a count of 4 becomes 5, and permissions are
                                // replaced by just "sendMessage".
                                val updatedConversation = conversation.copy(
                                        participantsCount = conversation.participantsCount + 1,
                                        permissions = listOf("sendMessage"))

                                // The locally built copy is emitted only after the join RPC
                                // completes; on failure the unchanged conversation is reported
                                // with UPDATING status.
                                rpcApi.joinConversation(conversation.id)
                                        .andThen<Action>(
                                                conversationActions.updated(updatedConversation).toObservable()
                                        )
                                        .onErrorResumeNext { it ->
                                            Timber.d(it, "Conversation joining error")
                                            conversationActions
                                                    .error(conversation, ConversationStatus.UPDATING, it)
                                                    .toObservable()
                                        }
                            }
                }
            }

    /**
     * Expects values[0] to be the Conversation and values[1] the id of the profile that leaves.
     */
    fun onLeave(rpcApi: RpcApi): AppStageEpic =
            object : AppStageEpic {
                override fun run(actions: Observable<Action>, store: Cursor<AppStageState>): Observable<Any> {
                    return actions.filter(Epics.ofType("CONVERSATION_LEAVE"))
                            .switchMap {
                                val conversation = it.values[0] as Conversation
                                val profileId = it.values[1] as String

                                // After leaving, a public conversation keeps only the right to
                                // join again; any other conversation keeps none.
                                val permissions = if (conversation.isPublic()) {
                                    listOf("joinConversation")
                                } else {
                                    emptyList<String>()
                                }
                                // Removes every participant whose id equals profileId; if none
                                // matches, the list is unchanged but the count below still drops
                                // by one.
                                val updatedParticipants = conversation.participants.filter {
                                    it.id != profileId
                                }
                                // For example, a count of 3 becomes 2; this copy is emitted as
                                // left only after the leave RPC completes.
                                val updatedConversation =
                                        conversation.copy(
                                                participantsCount = conversation.participantsCount - 1,
                                                permissions = permissions,
                                                participants = updatedParticipants)

                                rpcApi.leaveConversation(conversation.id)
                                        .andThen<Action>(
                                                conversationActions.left(updatedConversation).toObservable()
                                        )
                                        .onErrorResumeNext {
                                            Timber.d(it, "Conversation leaving error")
                                            // The error carries the original conversation, so
                                            // participants and permissions stay as they were
                                            // before the attempt.
                                            conversationActions
                                                    .error(conversation, ConversationStatus.LEAVING, it)
                                                    .toObservable()
                                        }
                            }
                }
            }

    /**
     * Expects values[0] to be the Conversation as currently shown; its muted flag decides which
     * RPC switchMute sends.
     */
    fun onSwitchMute(rpcApi: RpcApi): AppStageEpic =
            object : AppStageEpic {
                override fun run(actions: Observable<Action>, store: Cursor<AppStageState>): Observable<Any> {
                    return actions.filter(Epics.ofType("CONVERSATION_SWITCH_MUTE"))
                            .switchMap {
                                val conversation = it.values[0] as Conversation

                                // On success the opposite muted value is emitted as an update
                                // without refetching; on failure the conversation is reported
                                // unchanged with UPDATING status.
                                switchMute(rpcApi, conversation)
                                        .andThen<Action>(
                                                conversationActions
                                                        .updated(conversation.copy(muted = !conversation.muted))
                                                        .toObservable()
                                        )
                                        .onErrorResumeNext {
                                            Timber.d(it, "Conversation muting error")
                                            conversationActions
                                                    .error(conversation, ConversationStatus.UPDATING, it)
                                                    .toObservable()
                                        }
                            }
                }
            }

    /**
     * Expects values[0] to be the Conversation and values[1] a list of ChatParticipant; only their
     * ids are sent.
     */
    fun addParticipants(rpcApi: RpcApi): AppStageEpic =
            object : AppStageEpic {
                override fun run(actions: Observable<Action>, state: Cursor<AppStageState>):
                        Observable<Any> {
                    return actions.filter(Epics.ofType("CONVERSATION_ADD_PARTICIPANTS"))
                            .switchMap {
                                val conversation = it.values[0] as Conversation
                                val participants = it.values[1] as List<ChatParticipant>
                                val participantIds = participants.map { it.id }

                                // Direct adding is preferred when both rights are present;
                                // invitations are sent only when adding is not allowed.
                                val action = when {
                                    conversation.isParticipantsAddingAllowed() ->
                                        rpcApi.addParticipantsToConversation(
                                                conversation.id, ConversationParty(participantIds))
                                    conversation.isPeopleInvitationAllowed() ->
                                        rpcApi.sendConversationInvitation(conversation.id, participantIds)
                                    else ->
                                        Completable.error(IllegalStateException("Unable to add or invite participants"))
                                }

                                // On success this emits an update action for the conversation id
                                // instead of a locally patched copy.
                                action.andThen(Observable.just(conversationActions.update(conversation.id)))
                                        .onErrorResumeNext {
                                            Timber.d(it, "Unable to add participants $participants")
                                            conversationActions.error(conversation, ConversationStatus.UPDATING, it)
                                                    .toObservable()
                                        }
                            }
                }
            }

    /**
     * Every result action listed here is followed by a clearStatus action for the conversation it
     * carries in values[0].
     */
    fun onConversationUpdated(): AppStageEpic =
            object : AppStageEpic {
                override fun run(actions: Observable<Action>, store: Cursor<AppStageState>)
                        : Observable<Any> {
                    return actions.filter {
                        it.type in listOf(
                                "CONVERSATION_CREATED",
                                "CONVERSATION_UPDATED",
                                "CONVERSATION_EDITED",
                                "CONVERSATION_LEFT",
                                "CONVERSATION_CLEARED")
                    }.flatMap {
                        val conversation = it.values[0] as Conversation

                        conversationActions.clearStatus(conversation).toObservable()
                    }
                }
            }
}
