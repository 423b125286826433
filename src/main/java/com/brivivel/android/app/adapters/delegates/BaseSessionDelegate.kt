/*
 * Time zone for session times, and whether to hide locations.
 */
package com.brivivel.android.app.adapters.delegates

import org.threeten.bp.ZoneId

interface BaseSessionDelegate {
    val timezone: ZoneId?
    val hideLocation: Boolean
}
