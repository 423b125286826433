/*
 * Pairs an RSS article with an optional image URL for one news row.
 */
package com.brivivel.android.app.adapters.guide

import com.brivivel.android.app.model.rss.RssArticle

data class NewsItem(val article: RssArticle, val imageUrl: String?)
