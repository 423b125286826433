/*
 * Immutable news state holding each feed's state, keyed by feed URL.
 */
package com.brivivel.android.app.data.reductor

data class NewsState(val feeds: Map<String, NewsFeedState> = mapOf())
