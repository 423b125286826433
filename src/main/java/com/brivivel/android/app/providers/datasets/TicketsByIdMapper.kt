/*
 * Picks, from every schedule config, the first registration ticket with the given id. Configs
 * without a registration, tickets or a match are skipped, so the list holds at most one ticket per
 * config.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.ScheduleConfig
import com.brivivel.android.app.model.registration.RegistrationTicket
import rx.functions.Func1

internal class TicketsByIdMapper(private val ticketId: String) : Func1<Collection<ScheduleConfig>, List<RegistrationTicket>> {
    override fun call(scheduleConfigs: Collection<ScheduleConfig>): List<RegistrationTicket> {
        return scheduleConfigs.mapNotNull { scheduleConfig ->
            scheduleConfig.registration?.tickets?.find { it.id == ticketId }
        }
    }
}
