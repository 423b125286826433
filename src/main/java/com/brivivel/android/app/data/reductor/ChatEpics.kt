/*
 * Turns chat actions into RPC calls and result actions for a Reductor store. Each factory method
 * takes an RpcApi and returns an AppStageEpic that picks one action type out of the action stream.
 * It reads the chat state from the cursor at the moment the action arrives, calls the API, and
 * maps the reply to an action built through chatActions. Request failures are retried a fixed
 * number of times, then turned into a fallback action or, for removal, dropped. Most epics use
 * switchMap, so a newer action of the same type drops the pending request, while sendMessage uses
 * flatMap so every send runs to the end.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.PaginatedListResponse
import com.brivivel.android.app.model.chat.messages.Message
import com.brivivel.android.app.model.chat.messages.MessageContent
import com.brivivel.android.app.model.chat.messages.TextMessage
import com.brivivel.android.app.model.chat.messages.asBriefReply
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Cursor
import com.yheriatovych.reductor.Actions
import com.yheriatovych.reductor.observable.Epics
import rx.Observable
import rx.Single

class ChatEpics {
	/**
	 * Builds an implementation of the ChatActions interface whose calls return Action objects; the
	 * epics turn these into single-item observables to emit them.
	 */
	val chatActions = Actions.from(ChatActions::class.java)

	/**
	 * Only TextMessage attachments are turned into brief replies; other attachments pass through
	 * unchanged, and null attachments stay null.
	 */
	private fun MessageContent.withPreparedAttachments(): MessageContent {
		return copy(
				attachments = attachments?.map { attachment ->
					when (attachment) {
						is TextMessage -> attachment.asBriefReply()
						else -> attachment
					}
				})
	}

	fun loadNew(rpcApi: RpcApi): AppStageEpic {
		return object : AppStageEpic {
			override fun run(actions: Observable<Action>, cursor: Cursor<AppStageState>): Observable<Any> {
				return actions.filter(Epics.ofType("CHAT_LOAD_NEW"))
						.switchMap {
							val nextChunk = cursor.state.chatState().newCursor
							// A null or empty cursor sends no request.
							if (nextChunk != null && nextChunk.isNotEmpty()) {
								// After one retry, a failure becomes an empty page, so newLoaded
								// is still dispatched.
								rpcApi.fetchMessagesPage(nextChunk)
										.retry(1)
										.onErrorReturn { PaginatedListResponse<Message>() }
										.flatMapObservable { page -> chatActions.newLoaded(page).toObservable() }
							} else {
								Observable.empty()
							}
						}
			}
		}
	}

	fun loadOld(rpcApi: RpcApi): AppStageEpic {
		return object : AppStageEpic {
			override fun run(actions: Observable<Action>, cursor: Cursor<AppStageState>): Observable<Any> {
				return actions.filter(Epics.ofType("CHAT_LOAD_OLD"))
						.switchMap {
							val oldCursor = cursor.state.chatState().oldCursor
							if (oldCursor != null && oldCursor.isNotEmpty()) {
								// Mirrors loadNew, but it pages with oldCursor and reports through
								// oldLoaded.
								rpcApi.fetchMessagesPage(oldCursor)
										.retry(1)
										.onErrorReturn { PaginatedListResponse<Message>() }
										.flatMapObservable { page -> chatActions.oldLoaded(page).toObservable() }
							} else {
								Observable.empty()
							}
						}
			}
		}
	}

	fun readMessage(rpcApi: RpcApi): AppStageEpic {
		return object : AppStageEpic {
			override fun run(actions: Observable<Action>, cursor: Cursor<AppStageState>): Observable<Any> {
				return actions.filter(Epics.ofType("CHAT_READ_MESSAGE"))
						.switchMap {
							// The action's first value must be a Message, or the cast throws.
							val message = it.values[0] as Message
							// retry(2) re-runs the read request; if all three attempts fail,
							// notifyRead gets the message with seen set to false instead of true.
							rpcApi.markMessageRead(message.conversationId, message.id)
									.andThen(chatActions.notifyRead(message.withSeen(true)).toObservable())
									.retry(2)
									.onErrorReturn { chatActions.notifyRead(message.withSeen(false)) }
						}
			}
		}
	}

	fun reload(rpcApi: RpcApi): AppStageEpic {
		return object : AppStageEpic {
			override fun run(actions: Observable<Action>, cursor: Cursor<AppStageState>): Observable<Any> {
				return actions.filter(Epics.ofType("CHAT_RELOAD"))
						.switchMap {
							val chatState = cursor.state.chatState()

							// A target of -1 means no target page and is treated like null.
							val targetPageId: Int? =
									(it.values[0] as Int?)?.let { if (it == -1) null else it }
							// When older history exists, a smaller window of 10 is asked for;
							// otherwise 30.
							val pageSize = if (chatState.hasOld)
								10
							else
								30

							// For example, with hasOld and target 5 this gives end 15; with no
							// target and no older history it gives 30.
							val end = if (targetPageId != null) {
								pageSize + targetPageId
							} else {
								pageSize
							}

							// The action's second value is passed on as a list of strings.
							@Suppress("UNCHECKED_CAST")
							val single = rpcApi.fetchMessagesInitial(
									chatState.conversationId,
									end,
									targetPageId,
									it.values[1] as List<String>)
							// On error fall back to the messages already held in the state
							single.onErrorReturn { PaginatedListResponse<Message>(chatState.messages) }
									.flatMapObservable{ page -> chatActions.reloaded(page).toObservable() }
						}
			}
		}
	}

	fun removeMessage(rpcApi: RpcApi): AppStageEpic {
		return object : AppStageEpic {
			override fun run(actions: Observable<Action>, cursor: Cursor<AppStageState>): Observable<Any> {
				return actions.filter(Epics.ofType("CHAT_REMOVE_MESSAGE"))
						.switchMap {
							// Emits nothing on success, and after two retries a failure is
							// swallowed, so the state gets no action from this epic.
							val message = it.values[0] as TextMessage
							// A message with an empty id sends no remove request.
							val id = message.id.takeIf { it.isNotEmpty() }
							if (id != null) {
								rpcApi.removeMessage(id)
										.andThen(Observable.empty<Any>())
										.retry(2)
										.onErrorResumeNext { Observable.empty() }
							} else {
								Observable.empty()
							}
						}
			}
		}
	}

	fun sendMessage(rpcApi: RpcApi): AppStageEpic {
		return object : AppStageEpic {
			override fun run(actions: Observable<Action>, cursor: Cursor<AppStageState>): Observable<Any> {
				// flatMap keeps earlier sends alive when new ones arrive, so sending several
				// messages quickly sends all of them.
				return actions.filter(Epics.ofType("CHAT_SEND_MESSAGE"))
						.flatMap {
							val message = it.values[0] as TextMessage
							// An empty id means the message was never sent, so it is sent new;
							// otherwise it is edited by id and rev.
							val send = if (message.id.isEmpty())
								rpcApi.chatSend(message.conversationId, message.content.withPreparedAttachments())
							else
								rpcApi.editMessage(message.id, message.rev, message.content.withPreparedAttachments())

							send
									.flatMapObservable { sent ->
										val withOldTag = sent.copy(tag = message.tag)
										// The server's reply keeps the local message's tag, so
										// messageUpdated gets the tag the message was dispatched
										// with.
										chatActions.messageUpdated(withOldTag).toObservable()
									}
									.retry(2)
									.onErrorReturn {
										// This action carries the original message with status
										// "internal-failed".
										chatActions.messageUpdated(message.copy(state = "internal-failed"))
									}
						}
			}
		}
	}

}
