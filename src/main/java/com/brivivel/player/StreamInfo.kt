/*
 * Stream identity and URL; isLive decides whether stopping counts as ending.
 */
package com.brivivel.player

data class StreamInfo (
        val id: String,
        val url: String,
        val isLive: Boolean = false
)
