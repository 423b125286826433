/*
 * Describes one ICE server; user and password default to null.
 */
package com.brivivel.android.app.model.stream

data class IceServer(val url: String, val user: String? = null, val password: String? = null)
