/*
 * Holds the parameters for loading a page of attendees, either as a plain "fetch" or as a "search"
 * with optional filter and query text. The companion factories build the common shapes so callers
 * don't have to pick the action string and defaults by hand.
 */
package com.brivivel.android.app.model.attendee

data class AttendeeFetchConfig(
        val action: String, // "fetch" or "search"
        val filterQuery: AttendeeFilter? = null,
        val sorting: String? = null,
        val isAsc: Boolean = false,
        val returnAvailabilityStatus: Boolean = false,
        val searchQuery: String? = null,
        val pageSize: Int = 30) {

    companion object {

        /**
         * Unfiltered fetch sorted ascending by the given key, with the default page size of 30.
         */
        @JvmStatic fun fetch(sorting: String?): AttendeeFetchConfig {
            // no availability status by default
            return AttendeeFetchConfig("fetch", sorting = sorting, isAsc = true)
        }

        /**
         * A "search" whose only criterion is the session visited; isAsc stays false and no query
         * text is set.
         */
        @JvmStatic fun forSession(sessionId: String?, pageSize: Int): AttendeeFetchConfig {
            val filterQuery = AttendeeFilter(visitedScheduleSessionId = sessionId)
            return AttendeeFetchConfig("search", filterQuery, pageSize = pageSize)
        }

        @JvmStatic fun search(searchQuery: String?): AttendeeFetchConfig {
            return search(searchQuery, null)
        }

        /**
         * Both overloads sort descending and use the default page size of 30; the one-argument
         * form passes a null filter.
         */
        @JvmStatic fun search(searchQuery: String?, filter: AttendeeFilter?): AttendeeFetchConfig {
            return AttendeeFetchConfig("search", filter, searchQuery = searchQuery)
        }

    }
}
