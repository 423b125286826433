/*
 * Shows a dialog that can't be cancelled, saying the session chat is closed. Its single button
 * runs onClose.
 */
package com.brivivel.android.app.fragments.schedule.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R

fun MaterialDialog.Builder.showSessionChatClosed(onClose: () -> Unit) {
    title(R.string.session_chat_closed_dialog_title)
    content(R.string.session_chat_closed_dialog_message)
    positiveText(R.string.close)
    onPositive { _, _ ->
        onClose.invoke()
    }
    cancelable(false)
    show()
}
