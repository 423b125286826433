/*
 * Extension functions on the MaterialDialog builder that set up and at once show the meeting
 * dialogs: leaving a meeting, ending an ongoing call, leaving a session, a failed call and a
 * reached time limit. Each one sets the texts, connects the buttons to the caller's lambdas, turns
 * off auto-dismiss and calls show(), so it must be the last call made on a builder. Because
 * auto-dismiss is off, a dialog closes only when a handler or callback closes it.
 */
package com.brivivel.android.app.fragments.meetnow

import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.model.attendee.Attendee

fun MaterialDialog.Builder.showEndCall(onEndCall: () -> Unit) {
    title(R.string.leave_meeting)
    content(R.string.leave_meeting_description)
    positiveText(R.string.leave)
    positiveColor(ContextCompat.getColor(context, R.color.salmon))
    onPositive { _, _ ->
        onEndCall.invoke()
    }
    negativeText(android.R.string.cancel)
    onNegative { dialog, _ ->
        dialog.dismiss()
    }
    // Without this the library would close the dialog on any button tap; with it, the positive tap
    // only runs onEndCall and the dialog stays open until that code or Cancel closes it.
    autoDismiss(false)
    show()
}

fun MaterialDialog.Builder.showEndOngoingCall(callee: Attendee, onEndCall: () -> Unit) {
    title(R.string.end_ongoing_call)
    // The callee's safeName fills the placeholder in the message string.
    content(context.getString(R.string.end_ongoing_call_message, callee.safeName))
    positiveText(R.string.end_call)
    positiveColor(ContextCompat.getColor(context, R.color.salmon))
    onPositive { _, _ ->
        onEndCall.invoke()
    }
    negativeText(android.R.string.cancel)
    onNegative { dialog, _ ->
        dialog.dismiss()
    }
    autoDismiss(false)
    show()
}

fun MaterialDialog.Builder.showLeaveSessionBeforeMeeting(onLeave: () -> Unit) {
    title(R.string.zoom_dialog_leave_session_title)
    content(R.string.leave_session_before_meeting)
    positiveText(R.string.continue_verb)
    onPositive { _, _ ->
        onLeave.invoke()
    }
    negativeText(android.R.string.cancel)
    onNegative { dialog, _ ->
        dialog.dismiss()
    }
    autoDismiss(false)
    show()
}

fun MaterialDialog.Builder.showCallFailed(onTryAgain: () -> Unit, onCancel: () -> Unit) {
    title(R.string.call_failed)
    content(R.string.call_failed_description)
    positiveText(R.string.try_again)
    onPositive { _, _ ->
        onTryAgain.invoke()
    }
    negativeText(android.R.string.cancel)
    // Cancel here runs onCancel instead of dismissing, so closing this dialog is up to that
    // callback.
    onNegative { _, _ ->
        onCancel.invoke()
    }
    autoDismiss(false)
    show()
}

fun MaterialDialog.Builder.showCallTimeout(callDuration: Int, onDismiss: () -> Unit) {
    title(R.string.time_limit_reached)
    // callDuration fills the format argument of the description string.
    content(context.getString(R.string.time_limit_reached_description, callDuration))
    positiveText(R.string.close)
    onPositive { _, _ ->
        onDismiss.invoke()
    }
    autoDismiss(false)
    show()
}
