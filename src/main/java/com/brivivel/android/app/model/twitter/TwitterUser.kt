/*
 * Tweet author mapped from JSON; annotations rename snake_case keys, and imageUrl stays null when
 * absent.
 */
package com.brivivel.android.app.model.twitter

import com.fasterxml.jackson.annotation.JsonProperty

data class TwitterUser(
    @param:JsonProperty("id_str") val id: String,
    val name: String,
    @param:JsonProperty("screen_name") val screenName: String,
    @param:JsonProperty("profile_image_url_https") val imageUrl: String? = null
)
