/*
 * Fills in and shows two dialogs on a supplied MaterialDialog builder: a non-cancelable notice
 * that the profile is restricted, and a sign-up prompt whose positive button runs the given
 * callback.
 */
package com.brivivel.android.app.fragments.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R

fun showAttendeeBanned(builder: MaterialDialog.Builder): Unit = with(builder) {
    title(R.string.profile_restricted)
    content(R.string.profile_restricted_info_message)
    negativeText(android.R.string.ok)
    cancelable(false)

    show()
}

fun MaterialDialog.Builder.showLoginRequired(onLogin: () -> Unit) {
    title(R.string.sign_up)
    content(R.string.create_profile_info_message)
    positiveText(R.string.continue_verb)
    negativeText(android.R.string.cancel)

    onPositive { _, _ -> onLogin.invoke() }

    show()
}
