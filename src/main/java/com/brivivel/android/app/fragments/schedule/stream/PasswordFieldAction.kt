/*
 * Runnable posted to a ZoomPasswordHelper's field that focuses it and raises the keyboard, or
 * hides the keyboard.
 */
package com.brivivel.android.app.fragments.schedule.stream

import com.brivivel.android.app.utils.Utils

internal class PasswordFieldAction(val action: Int, val context: Any): Runnable {

    companion object {
        const val Focus = 0
        const val Blur = 1
    }

    override fun run() {
        when (action) {
            // context must be a ZoomPasswordHelper; any other type fails this cast.
            Focus -> (context as ZoomPasswordHelper).let { helper ->
                Utils.requestFocusAndKeyboard(helper.passwordEdit)
            }
            Blur -> (context as ZoomPasswordHelper).let { helper ->
                Utils.hideKeyboard(helper.passwordEdit.context, helper.passwordEdit)
            }
            else -> throw NullPointerException()
        }
    }
}
