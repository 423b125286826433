/*
 * Internal helpers on ZoomMeeting: an id comparison, and a copy with the caller's credentials laid
 * over the current ones.
 */
package com.brivivel.zoom

/**
 * A null argument gives false, unless this meeting's own id is also null.
 */
internal fun ZoomMeeting.isSameMeeting(meeting: ZoomMeeting?): Boolean =
    id == meeting?.id

/**
 * A null or blank argument keeps the current value, so withCredentials(name = " ", meetingPassword
 * = "x") replaces only password.
 */
internal fun ZoomMeeting.withCredentials(name: String? = null, email: String? = null, meetingPassword: String? = null): ZoomMeeting =
    copy(
        userName = name.takeIf { !it.isNullOrBlank() } ?: userName,
        userEmail = email.takeIf { !it.isNullOrBlank() } ?: userEmail,
        password = meetingPassword.takeIf { !it.isNullOrBlank() } ?: password
    )
