package com.brivivel.android.app.mvp.schedule

/**
 * Where the attendee stands with a session of a registration: registered (for sure or as an
 * option), free to register (also where it overlaps another choice), or kept from it.
 */
enum class RegistrationStatus {
    REGISTERED,
    REGISTERED_OPTIONAL,
    AVAILABLE,
    AVAILABLE_OVERLAPPED,
    FULL,
    UNAVAILABLE,
    UNAVAILABLE_MODIFICATION;

    val isRegistered: Boolean
        get() = this == REGISTERED || this == REGISTERED_OPTIONAL

    val isAvailable: Boolean
        get() = this == AVAILABLE || this == AVAILABLE_OVERLAPPED
}
