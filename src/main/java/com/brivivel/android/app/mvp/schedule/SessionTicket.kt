/*
 * Pairs a registration ticket with a registration session in one value.
 */
package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.model.registration.RegistrationTicket

data class SessionTicket(
        val ticket: RegistrationTicket,
        val session: RegistrationSession
)
