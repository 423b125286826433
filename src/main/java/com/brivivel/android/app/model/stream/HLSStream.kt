/*
 * Wraps one HLSStreamStatus, read from a JSON field named stream.
 */
package com.brivivel.android.app.model.stream

data class HLSStream(val stream: HLSStreamStatus)
