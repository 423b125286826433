/*
 * Session list adapter for a single schedule day. It passes BaseSessionsAdapter a null first
 * argument plus the schedule time header, registration session and day session delegates, and only
 * the last of these gets the reminder controller.
 */
package com.brivivel.android.app.adapters.guide.schedule

import android.content.Context

import com.brivivel.android.app.adapters.delegates.RegistrationSessionDelegate
import com.brivivel.android.app.adapters.delegates.SessionDelegate
import com.brivivel.android.app.adapters.delegates.SessionTimeHeaderDelegate
import com.brivivel.android.app.widget.controller.SessionReminderController

class DaySessionsAdapter(context: Context,
                         sessionReminderController: SessionReminderController)
    : BaseSessionsAdapter(
        null,
        SessionTimeHeaderDelegate.forScheduleSessions(context),
        RegistrationSessionDelegate(context),
        SessionDelegate.daySession(context, sessionReminderController)
)
