/*
 * Tweet mapped from JSON by Jackson; annotated parameters read the snake_case keys, and a retweet
 * nests the retweeted tweet of the same type.
 */
package com.brivivel.android.app.model.twitter

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

/**
 * createdAt is parsed from English weekday and month names, time, numeric zone offset, then year;
 * retweet stays null when the key is absent.
 */
data class Tweet(
    @param:JsonProperty("id_str") val id: String,
    @param:JsonProperty("created_at")
    @param:JsonFormat(
        shape = JsonFormat.Shape.STRING,
        pattern = "EEE MMM dd HH:mm:ss Z yyyy",
        locale = "en"
    )
    val createdAt: Date,
    val user: TwitterUser,
    val text: String,
    val entities: TwitterEntities,
    @param:JsonProperty("retweeted_status") val retweet: Tweet? = null
)
