/*
 * Builds the dialogs for session registration actions, each call setting up a MaterialDialog
 * builder and showing it at once. The session's registration status chooses the dialog: statuses
 * that can't be acted on get a close-only notice, while confirmable actions tie the caller's
 * callback to the positive button only, so cancelling runs nothing. Overlapping available sessions
 * go to OverlapConfirmationFragment instead of a plain dialog.
 */
package com.brivivel.android.app.fragments.schedule

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.analytics.Logbook
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.mvp.schedule.RegistrationSession
import com.brivivel.android.app.mvp.schedule.RegistrationStatus
import org.threeten.bp.ZoneId

/**
 * onConfirm runs only when the Register button is tapped; show() comes last so every setting above
 * applies.
 */
fun MaterialDialog.Builder.showCompleteConfirmation(onConfirm: () -> Unit) {
    title(R.string.complete_registration_confirm_title)
    content(R.string.complete_registration_confirm_message)
    negativeText(android.R.string.cancel)
    positiveText(R.string.register)
    onPositive { _, _ -> onConfirm() }
    show()
}

/**
 * Same flow as the completion dialog, but the Leave button is tinted salmon.
 */
fun MaterialDialog.Builder.showLeaveConfirmation(onConfirm: () -> Unit) {
    title(R.string.leave_session_registration_title)
    content(R.string.leave_session_registration_message)
    negativeText(android.R.string.cancel)
    positiveText(R.string.leave)
    positiveColorRes(R.color.salmon)
    onPositive { _, _ -> onConfirm() }
    show()
}

fun showModifyConfirmation(
    context: Context,
    fragmentManager: FragmentManager,
    session: RegistrationSession,
    overlappedSessions: List<Session>,
    timezone: ZoneId?,
    onPositive: () -> Unit
) {
    val builder = MaterialDialog.Builder(context)
    // Only AVAILABLE_OVERLAPPED can lead to onPositive; REGISTERED, FULL and UNAVAILABLE show a
    // close-only notice, and any other status, such as AVAILABLE or REGISTERED_OPTIONAL, shows
    // nothing.
    when (session.status) {
        RegistrationStatus.REGISTERED -> {
            builder.title(R.string.included_session)
            builder.content(R.string.modify_included_session_message)
            builder.negativeText(R.string.close)
            builder.show()
        }
        RegistrationStatus.AVAILABLE_OVERLAPPED -> {
            // The overlapped sessions and the nullable timezone are passed on as given, and
            // confirming there calls onPositive.
            OverlapConfirmationFragment.show(session, overlappedSessions, timezone, fragmentManager) { onPositive() }
        }
        RegistrationStatus.FULL -> {
            builder.title(R.string.session_full)
            builder.content(R.string.session_full_alert_message)
            builder.negativeText(R.string.close)
            builder.show()
        }
        RegistrationStatus.UNAVAILABLE -> {
            builder.title(R.string.unavailable_session)
            builder.content(R.string.modify_unavailable_session_message)
            builder.negativeText(R.string.close)
            builder.show()
        }
        else -> {
        }
    }
}

fun MaterialDialog.Builder.showOpenConfirmation(
    session: RegistrationSession,
    onPositiveClick: () -> Unit
) {
    // Unlike the modify flow, REGISTERED_OPTIONAL counts as included here, and plain AVAILABLE
    // also gets the completion offer.
    when (session.status) {
        RegistrationStatus.REGISTERED, RegistrationStatus.REGISTERED_OPTIONAL -> {
            title(R.string.included_session)
            content(R.string.modify_included_session_message)
            negativeText(R.string.close)
            show()
        }

        RegistrationStatus.AVAILABLE, RegistrationStatus.AVAILABLE_OVERLAPPED -> {
            // Logged on every tap before the dialog shows, whether or not the user then completes
            // registration.
            Logbook.logRegistrationTapAvailable()
            title(R.string.available_session)
            content(R.string.complete_registration_for_available_session_message)
            negativeText(android.R.string.cancel)
            onNegative { _, _ -> }
            positiveText(R.string.complete_registration)
            onPositive { _, _ -> onPositiveClick() }
            show()
        }

        RegistrationStatus.FULL -> {
            title(R.string.session_full)
            content(R.string.session_full_alert_message)
            negativeText(R.string.close)
            show()
        }

        RegistrationStatus.UNAVAILABLE -> {
            // Taps on FULL sessions are not logged; only available and unavailable taps are.
            Logbook.logRegistrationTapUnavailable()
            title(R.string.unavailable_session)
            content(R.string.modify_unavailable_session_message)
            negativeText(R.string.close)
            show()
        }

        else -> {
        }
    }
}
