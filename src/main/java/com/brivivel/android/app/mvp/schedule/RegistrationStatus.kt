package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.R

/**
 * Where the attendee stands with a session of a registration: registered (for sure or as an
 * option), free to register (also where it overlaps another choice), or kept from it.
 */
enum class RegistrationStatus(val iconRes: Int, val label: Int) {
    REGISTERED(R.drawable.ic_checkbox_circle_checked_inactive, R.string.registered),
    REGISTERED_OPTIONAL(R.drawable.ic_checkbox_circle_checked_inactive, R.string.registered),
    AVAILABLE(R.drawable.ic_plus_circle_border, R.string.available),
    AVAILABLE_OVERLAPPED(R.drawable.ic_plus_circle_border, R.string.available),
    FULL(R.drawable.ic_unavailable, R.string.session_full),
    UNAVAILABLE(R.drawable.ic_unavailable, R.string.unavailable),
    UNAVAILABLE_MODIFICATION(R.drawable.ic_unavailable, R.string.unavailable);

    val isRegistered: Boolean
        get() = this == REGISTERED || this == REGISTERED_OPTIONAL

    val isAvailable: Boolean
        get() = this == AVAILABLE || this == AVAILABLE_OVERLAPPED
}
