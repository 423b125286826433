/*
 * Controls the meeting password field. Every edit reports false to onPasswordUpdated and the
 * keyboard's Done action reports true. show switches the field's visibility, edit watching and
 * focus together, with focus and keyboard changes posted to the field through PasswordFieldAction.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.brivivel.android.app.R
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.widget.SimpleTextWatcher
import com.google.android.material.textfield.TextInputLayout

class ZoomPasswordHelper(view: View, private val onPasswordUpdated: (Boolean) -> Unit) : SimpleTextWatcher() {

    private val passwordLayout = view.findViewById<TextInputLayout>(R.id.zoom_meeting_layout_password)
    internal val passwordEdit = view.findViewById<EditText>(R.id.zoom_meeting_field_password)

    init {
        // Done returns true to consume the action; any other action falls through to default
        // handling.
        passwordEdit.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE) {
                onPasswordUpdated.invoke(true)
                true
            } else false
        }
    }

    fun clear() {
        passwordEdit.setText(null)
    }

    fun getPassword(): String {
        return passwordEdit.text.toString()
    }

    fun hideKeyboard() {
        Utils.hideKeyboard(passwordEdit.context, passwordEdit)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        onPasswordUpdated.invoke(false)
    }

    fun show(show: Boolean) {
        if (show) {
            passwordLayout.visibility = View.VISIBLE
            // Removing before adding keeps a repeated show(true) from registering the watcher
            // twice.
            passwordEdit.removeTextChangedListener(this)
            passwordEdit.addTextChangedListener(this)
            // Posted so that focus and keyboard run from the field's queue after the visibility
            // change.
            passwordEdit.post(PasswordFieldAction(PasswordFieldAction.Focus, this))
        } else {
            passwordLayout.visibility = View.GONE
            // Edits stop being reported before the keyboard is hidden.
            passwordEdit.removeTextChangedListener(this)
            passwordEdit.post(PasswordFieldAction(PasswordFieldAction.Blur, this))
        }
    }
}
