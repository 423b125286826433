/*
 * Kotlin extensions that count active filter criteria, test for emptiness, and return edited
 * copies of an AttendeeFilter. @file:JvmName fixes the Java class name callers use.
 */
@file:JvmName("AttendeeFilterKt")

package com.brivivel.android.app.model.attendee

/**
 * Each tag counts once, and so does each true flag and each non-null id. For example, tags [a, b]
 * with twitter on and a sponsorId gives 4.
 */
val AttendeeFilter.appliedFiltersCount: Int
    get() {
        var count = tags.size
        if (twitter) count++
        if (facebook) count++
        if (linkedin) count++
        if (visitedScheduleSessionId != null) count++
        if (sponsorFeatureId != null) count++
        if (sponsorId != null) count++
        if (exhibitorFeatureId != null) count++
        if (exhibitorId != null) count++
        return count
    }

/**
 * True exactly when appliedFiltersCount would be 0.
 */
val AttendeeFilter.isEmpty: Boolean
    get() = tags.isEmpty()
        && !twitter
        && !facebook
        && !linkedin
        && visitedScheduleSessionId == null
        && sponsorFeatureId == null
        && sponsorId == null
        && exhibitorFeatureId == null
        && exhibitorId == null

fun AttendeeFilter.withFacebook(enabled: Boolean): AttendeeFilter {
    return copy(facebook = enabled)
}

fun AttendeeFilter.withLinkedin(enabled: Boolean): AttendeeFilter {
    return copy(linkedin = enabled)
}

/**
 * No duplicate check, so adding an existing tag stores it twice and counts it twice.
 */
fun AttendeeFilter.withTag(tag: String): AttendeeFilter {
    // returns a copy with the tag appended
    return copy(tags = tags + tag)
}

fun AttendeeFilter.withTwitter(enabled: Boolean): AttendeeFilter {
    return copy(twitter = enabled)
}

/**
 * List minus removes only the first matching tag, so a tag stored twice needs two calls.
 */
fun AttendeeFilter.withoutTag(tag: String): AttendeeFilter {
    return copy(tags = tags - tag)
}
