/*
 * Extension functions on MaterialDialog.Builder that fill in the title, message and buttons for
 * one meeting dialog each and then show it, sending button presses to the caller's lambdas. Every
 * function ends with show(), so nothing can be added to the builder after the call.
 * showZoomMeetingError picks its texts from the ZoomHelperError. Of its cases, only the timeout
 * ones add a retry button, and it wires the close callback for all of them.
 */
package com.brivivel.android.app.fragments.schedule.stream

import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.zoom.ZoomHelperError

/**
 * Buttons close this dialog; only the positive button has a callback.
 */
fun MaterialDialog.Builder.showZoomAuthRequired(
    onOpenZoom: () -> Unit
) {
    title(R.string.zoom_dialog_authorization_required_title)
    content(R.string.zoom_dialog_authorization_required_message)
    positiveText(R.string.sign_in_to_zoom)
    negativeText(android.R.string.cancel)
    onPositive { _, _ ->
        onOpenZoom()
    }
    autoDismiss(true)
    show()
}

/**
 * The dialog has only a close button, so onDismiss is the one way to react.
 */
fun MaterialDialog.Builder.showZoomIncorrectPassword(
    onDismiss: () -> Unit
) {
    title(R.string.zoom_dialog_incorrect_password_title)
    content(R.string.zoom_dialog_incorrect_password_message)
    negativeText(R.string.close)
    // dismissListener fires on any dismissal: the close button, back, or a tap outside. onDismiss
    // therefore runs however the dialog goes away.
    dismissListener {
        onDismiss()
    }
    autoDismiss(true)
    show()
}

/**
 * This is a three-way choice. Positive leaves only the breakout room, negative leaves the whole
 * session, and the neutral Cancel has no callback.
 */
fun MaterialDialog.Builder.showZoomLeaveBreakout(
    onLeaveSession: () -> Unit,
    onLeaveBreakout: () -> Unit
) {
    title(R.string.zoom_dialog_leave_breakout_title)
    content(R.string.zoom_dialog_leave_breakout_message)
    positiveText(R.string.leave_breakout_room)
    // context is the builder's own context. It resolves the colour resource, and both leave
    // buttons share the same tint.
    positiveColor(ContextCompat.getColor(context, R.color.salmon))
    negativeText(R.string.leave_session)
    negativeColor(ContextCompat.getColor(context, R.color.salmon))
    neutralText(android.R.string.cancel)
    onPositive { _, _ ->
        onLeaveBreakout()
    }
    onNegative { _, _ ->
        onLeaveSession()
    }
    autoDismiss(true)
    show()
}

/**
 * error only selects the texts. onReconnect can fire only in the timeout variant, while onClose is
 * bound to the negative button for every error.
 */
fun MaterialDialog.Builder.showZoomMeetingError(
    error: ZoomHelperError,
    onReconnect: () -> Unit,
    onClose: () -> Unit
) {
    // MeetingTimeout and FreeMeetingEnded share one retry dialog. The other listed errors get a
    // close button only, and any error not listed falls to the generic message.
    when (error) {
        ZoomHelperError.MeetingTimeout,
        ZoomHelperError.FreeMeetingEnded -> {
            title(R.string.zoom_dialog_timeout_title)
            content(R.string.zoom_dialog_timeout_message)
            negativeText(android.R.string.cancel)
            positiveText(R.string.try_again)
            onPositive { _, _ ->
                onReconnect()
            }
        }
        ZoomHelperError.MeetingUserBanned -> {
            title(R.string.zoom_dialog_rejoin_title)
            content(R.string.zoom_dialog_rejoin_message)
            negativeText(R.string.close)
        }
        ZoomHelperError.MeetingLoginError -> {
            title(R.string.zoom_dialog_login_error_title)
            content(R.string.zoom_dialog_login_error_message)
            negativeText(R.string.close)
        }
        ZoomHelperError.MeetingUnavailable -> {
            title(R.string.zoom_dialog_session_unavailable_title)
            content(R.string.zoom_dialog_session_unavailable_message)
            negativeText(R.string.close)
        }
        ZoomHelperError.MeetingFull -> {
            title(R.string.zoom_dialog_session_full_title)
            content(R.string.zoom_dialog_session_full_message)
            negativeText(R.string.close)
        }
        ZoomHelperError.MeetingEndedByHost -> {
            title(R.string.zoom_dialog_session_ended_title)
            content(R.string.zoom_dialog_session_ended_message)
            negativeText(R.string.close)
        }
        else -> {
            title(R.string.something_went_wrong)
            content(R.string.zoom_dialog_general_error)
            negativeText(R.string.close)
        }
    }
    // The callback is set after the when, so the negative button calls onClose in every variant,
    // including Cancel in the retry dialog.
    onNegative { _, _ ->
        onClose()
    }
    // Any button closes the dialog after its callback runs.
    autoDismiss(true)
    show()
}

/**
 * Later only closes the dialog; only Unmute reaches the caller.
 */
fun MaterialDialog.Builder.showZoomUnmuteAsked(
    onUnmute: () -> Unit
) {
    title(R.string.zoom_dialog_ask_unmute_title)
    content(R.string.zoom_dialog_ask_unmute_message)
    negativeText(R.string.later)
    negativeColor(ContextCompat.getColor(context, R.color.salmon))
    positiveText(R.string.unmute)
    onPositive { _, _ ->
        onUnmute()
    }
    show()
}

/**
 * Later only closes the dialog; only Start video reaches the caller.
 */
fun MaterialDialog.Builder.showZoomVideoAsked(
    onStartVideo: () -> Unit
) {
    title(R.string.zoom_dialog_ask_video_title)
    content(R.string.zoom_dialog_ask_video_message)
    negativeText(R.string.later)
    negativeColor(ContextCompat.getColor(context, R.color.salmon))
    positiveText(R.string.start_video)
    onPositive { _, _ ->
        onStartVideo()
    }
    show()
}
