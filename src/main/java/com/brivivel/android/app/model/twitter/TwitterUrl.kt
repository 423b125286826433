/*
 * Link entity pairing url with originalUrl, read from JSON expanded_url.
 */
package com.brivivel.android.app.model.twitter

import com.fasterxml.jackson.annotation.JsonProperty

data class TwitterUrl(
    val url: String,
    @param:JsonProperty("expanded_url")
    val originalUrl: String
)
