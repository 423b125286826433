/*
 * Decides whether the chat timeline is shown or usable, hub-wide or for one session, from the
 * hub's interactivity settings. A session without its own entry takes the hub-wide answer, which
 * is true when there is no hub-wide entry or no settings list.
 */
package com.brivivel.android.app.model.settings

fun com.brivivel.android.app.model.settings.HubSettings.isDefaultChatActive(): Boolean {
	// Only the first schedule-all entry counts, and chat is active only when it is also visible.
	return interactivitySettings?.filterIsInstance<InteractivitySettings.DefaultSettings>()?.firstOrNull()?.timeline?.run {
		visible && active
	} ?: true
}

fun com.brivivel.android.app.model.settings.HubSettings.isDefaultChatVisible(): Boolean {
	return interactivitySettings?.filterIsInstance<InteractivitySettings.DefaultSettings>()?.firstOrNull()?.timeline?.run {
		visible
	} ?: true
}

fun com.brivivel.android.app.model.settings.HubSettings.isSessionChatActive(sessionId: String): Boolean {
	return interactivitySettings?.filterIsInstance<InteractivitySettings.SessionSettings>()
		?.firstOrNull { it.id == sessionId }
		?.timeline
		?.run {
			visible && active
		} ?: isDefaultChatActive()
}

fun com.brivivel.android.app.model.settings.HubSettings.isSessionChatVisible(sessionId: String): Boolean {
	return interactivitySettings?.filterIsInstance<InteractivitySettings.SessionSettings>()
		?.firstOrNull { it.id == sessionId }
		?.timeline
		?.run {
			visible
		} ?: isDefaultChatVisible()
}
