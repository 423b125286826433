/*
 * Extension functions on MaterialDialog.Builder that set up and immediately show each dialog of
 * the virtual session flow, running the supplied lambda when its action button is pressed. Buttons
 * that leave a session are coloured salmon. The ended, error and unavailable notices and the leave
 * confirmation set cancelable(false), so back or an outside tap can't dismiss them. The other two
 * dialogs keep the builder's default cancelability.
 */
package com.brivivel.android.app.fragments.schedule.stream

import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R

/**
 * Offers to leave the current session for another one. Cancel only dismisses, and with no
 * cancelable(false), a back press also closes it without calling onLeaveAndJoin.
 */
fun MaterialDialog.Builder.showAnotherVirtualSessionStarted(onLeaveAndJoin: () -> Unit) {
    this
        .title(R.string.zoom_dialog_session_participation_title)
        .content(R.string.zoom_dialog_session_participation_message)
        .negativeText(android.R.string.cancel)
        .positiveText(R.string.leave_session)
        .positiveColor(ContextCompat.getColor(context, R.color.salmon))
        .onPositive({ dialog, which -> onLeaveAndJoin() })
        .show()
}

/**
 * Three-way choice: positive detaches, negative leaves and neutral cancels. Dismissing without a
 * button, if the builder allows it, calls none of them, not even onCancel.
 */
fun MaterialDialog.Builder.showDetachSession(onLeave: () -> Unit,
                                             onDetach: () -> Unit,
                                             onCancel: () -> Unit) {
    this
        .title(R.string.zoom_dialog_leave_session_title)
        .content(R.string.detach_player_dialog_message)
        .positiveText(R.string.detach_session_screen)
        .onPositive({ dialog, which -> onDetach() })
        .negativeText(R.string.leave_session)
        .negativeColor(ContextCompat.getColor(context, R.color.salmon))
        .onNegative({ dialog, which -> onLeave() })
        .neutralText(android.R.string.cancel)
        .onNeutral({ dialog, which -> onCancel() })
        .show()
}

/**
 * Leave confirmation; Cancel dismisses without any callback.
 */
fun MaterialDialog.Builder.showLeaveVirtualSession(onLeave: () -> Unit) {
    this
        .title(R.string.zoom_dialog_leave_session_title)
        .content(R.string.zoom_dialog_leave_session_message)
        .positiveText(R.string.leave)
        .positiveColor(ContextCompat.getColor(context, R.color.salmon))
        .negativeText(android.R.string.cancel)
        .onPositive { dialog, which -> onLeave() }
        .cancelable(false)
        .show()
}

/**
 * Close is the only button, and the dialog can't be cancelled, so the user can leave it only
 * through onClose.
 */
fun MaterialDialog.Builder.showVirtualSessionEnded(onClose: () -> Unit) {
    this
        .title(R.string.zoom_dialog_session_ended_title)
        .content(R.string.zoom_dialog_session_ended_message)
        .negativeText(R.string.close)
        .onNegative { dialog, which ->
            onClose()
        }
        .cancelable(false)
        .show()
}

/**
 * Same single-button, non-cancelable pattern as showVirtualSessionEnded, with the general error
 * text.
 */
fun MaterialDialog.Builder.showVirtualSessionError(onClose: () -> Unit) {
    this
        .title(R.string.something_went_wrong)
        .content(R.string.zoom_dialog_general_error)
        .negativeText(R.string.close)
        .onNegative { dialog, which ->
            onClose()
        }
        .cancelable(false)
        .show()
}

/**
 * Same single-button, non-cancelable pattern, used when the session can't be reached.
 */
fun MaterialDialog.Builder.showVirtualSessionUnavailable(onClose: () -> Unit) {
    this
        .title(R.string.zoom_dialog_session_unavailable_title)
        .content(R.string.zoom_dialog_session_unavailable_message)
        .negativeText(R.string.close)
        .onNegative { dialog, which ->
            onClose()
        }
        .cancelable(false)
        .show()
}
