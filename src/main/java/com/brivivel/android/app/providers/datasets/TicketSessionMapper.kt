/*
 * Maps each registration emission to one SessionTicket per ticket, pairing the ticket with this
 * session's RegistrationSession for it. createRegistrationSession is an extension member of
 * ScheduleProvider, so it runs inside with(provider). Status and seat info are recomputed on every
 * emission.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.model.features.guide.ScheduleFeature
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.Registration
import com.brivivel.android.app.mvp.schedule.SessionTicket
import rx.functions.Func1

internal class TicketSessionMapper(private val session: Session,
                                   private val provider: ScheduleProvider,
                                   feature: ScheduleFeature) : Func1<Registration, List<SessionTicket>> {

    override fun call(registration: Registration): List<SessionTicket> =
            registration.tickets.map { ticket ->
                SessionTicket(
                        ticket,
                        with(provider) { session.createRegistrationSession(registration, ticket) })
            }
}
