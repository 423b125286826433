/*
 * Link and media entries of a tweet, each defaulting to empty.
 */
package com.brivivel.android.app.model.twitter

data class TwitterEntities(
    val urls: List<TwitterUrl> = emptyList(),
    val media: List<TwitterUrl> = emptyList()
)
