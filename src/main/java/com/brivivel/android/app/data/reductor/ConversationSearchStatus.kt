/*
 * Models conversation search as a sealed set of states, where Error and Completed keep the status
 * they came from so callers can return to it.
 */
package com.brivivel.android.app.data.reductor

sealed class ConversationSearchStatus {

	object Idle : ConversationSearchStatus()

	data class SearchByParticipants(
		val participantIds: List<String>,
	) : ConversationSearchStatus()

	data class Error(
		val exception: Throwable,
		val previousStatus: ConversationSearchStatus,
	) : ConversationSearchStatus()

	data class Completed(
		val previousStatus: ConversationSearchStatus,
	) : ConversationSearchStatus()

}
