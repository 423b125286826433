/*
 * Collects the ids of sessions that are included or optional on any ticket, with duplicates
 * dropped.
 */
@file:JvmName("RegistrationKt")

package com.brivivel.android.app.model.registration

val Registration.registeredSessionsIds: Set<String>
    get() {
        val list = ArrayList<String>()
        tickets.forEach { list.addAll(it.includedSessions + it.optionalSessions) }
        return list.toSet()
    }
