/*
 * Exact, case-sensitive availabilityStatus checks; any other value, such as the default "offline",
 * makes both functions return false.
 */
@file:JvmName("OrganizationRepresentativesKt")

package com.brivivel.android.app.model.attendee

/**
 * Helper functions for OrganizationRepresentative
 */
fun OrganizationRepresentative.isAvailableForCall(): Boolean {
    return availabilityStatus == "available"
}

fun OrganizationRepresentative.isOnAnotherCall(): Boolean {
    return availabilityStatus == "busy"
}
