/*
 * Defines the two Reductor actions for chat conversation-creation permissions: one to request an
 * update, and one carrying the resulting permissions.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.chat.ConversationCreationPermissions
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.annotations.ActionCreator

@ActionCreator
interface ChatPermissionsActions {
	@ActionCreator.Action(ChatPermissionsActions.UPDATE) fun update(): Action
	@ActionCreator.Action(ChatPermissionsActions.UPDATED) fun updated(p: ConversationCreationPermissions): Action

	companion object {
		/**
		 * Actions are matched by these type strings, so changing a value changes which handlers
		 * respond.
		 */
		const val UPDATE: String = "CHAT_PERMISSIONS_UPDATE"
		const val UPDATED: String = "CHAT_PERMISSIONS_UPDATED"
	}
}
