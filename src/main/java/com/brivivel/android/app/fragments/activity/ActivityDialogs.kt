package com.brivivel.android.app.fragments.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R

fun MaterialDialog.Builder.showAttendeeBanned() {
    r(R.string.profile_restricted)
    a(R.string.profile_restricted_info_message)
    i(android.R.string.ok)
    H = false

    q()
}

fun MaterialDialog.Builder.showLoginRequired(onLogin: () -> Unit) {
    r(R.string.sign_up)
    a(R.string.create_profile_info_message)
    o(R.string.continue_verb)
    i(android.R.string.cancel)

    // Both dialog callback arguments are ignored, so onLogin gets no dialog or action.
    z = MaterialDialog.SingleButtonCallback { _, _ -> onLogin.invoke() }

    q()
}
