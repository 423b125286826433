/*
 * Holds search results and a status; its defaults give ConversationSearchReducer.initialState(),
 * empty and Idle.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.chat.ConversationOutline

data class ConversationSearchState(val conversations: List<ConversationOutline> = emptyList(),
                                   val status: ConversationSearchStatus = ConversationSearchStatus.Idle)
