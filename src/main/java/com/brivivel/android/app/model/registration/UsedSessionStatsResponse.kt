/*
 * Wraps a list of per-session used counts that arrive together.
 */
package com.brivivel.android.app.model.registration

data class UsedSessionStatsResponse(val sessions: List<SessionStatsInfo>)
