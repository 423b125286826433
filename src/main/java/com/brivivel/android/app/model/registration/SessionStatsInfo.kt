/*
 * Pairs a session id with its used count.
 */
package com.brivivel.android.app.model.registration

data class SessionStatsInfo(val sessionId: String, val used: Int)
