/*
 * Session list adapter for filtered results. It uses the filtered-session time header and session
 * delegates, and the session delegate also receives showBookmark. The default header arrangement
 * is replaced by Utils.sortSessionsByDay.
 */
package com.brivivel.android.app.adapters.guide.schedule

import android.content.Context

import com.brivivel.android.app.adapters.delegates.RegistrationSessionDelegate
import com.brivivel.android.app.adapters.delegates.SessionDelegate
import com.brivivel.android.app.adapters.delegates.SessionTimeHeaderDelegate
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.widget.controller.SessionReminderController

class FilteredSessionsAdapter(context: Context,
                              reminderController: SessionReminderController,
                              showBookmark: Boolean)
    : BaseSessionsAdapter(
        null,
        SessionTimeHeaderDelegate.forFilteredSessions(context),
        RegistrationSessionDelegate(context),
        SessionDelegate.filteredSession(context, reminderController, showBookmark)
) {

    /**
     * Overrides the base arrangement entirely, so the headers and their order come from
     * Utils.sortSessionsByDay and not from the base class.
     */
    override fun arrangeSessionsWithHeaders(sessions: List<Session>): List<Any> {
        return Utils.sortSessionsByDay(sessions)
    }
}
