/*
 * Tweet list with a count, plus a tweet link builder.
 */
package com.brivivel.android.app.model.twitter

data class TwitterFeed(
    val items: List<Tweet> = emptyList(),
    val totalCount: Int = 0
)

/**
 * Joins the author's screen name and the id string.
 */
fun Tweet.getUrl(): String = "https://twitter.com/${user.screenName}/status/$id"
