/*
 * Pairs two chat flags for a session: visible and active.
 */
package com.brivivel.android.app.model.settings

data class SessionChatSettings(val visible: Boolean, val active: Boolean)
