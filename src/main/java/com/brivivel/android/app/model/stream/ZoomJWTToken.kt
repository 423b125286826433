/*
 * Pairs a JWT string with the moment it expires.
 */
package com.brivivel.android.app.model.stream

import java.util.Date

data class ZoomJWTToken(val token: String, val expireAt: Date)
