/*
 * Wraps the articles found under the JSON "entries" key and parcels them as a count followed by
 * each article's fields, written back to back.
 */
package com.brivivel.android.app.model.rss

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class RssArticleList(
	@JsonProperty("entries")
	val articles: List<RssArticle> = emptyList()
) : Parcelable {
	override fun describeContents() = 0
	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		// The count goes first because the articles carry no separators; an empty list writes only
		// 0 and reads back as an empty list.
		writeInt(articles.size)
		articles.forEach { it.writeToParcel(dest, 0) }
	}
	
	companion object CREATOR : Parcelable.Creator<RssArticleList> {
		override fun createFromParcel(source: Parcel) = with(source) {
			val articlesCount = readInt()
			val articles = ArrayList<RssArticle>(articlesCount)
			repeat(articlesCount) {
				articles += RssArticle.CREATOR.createFromParcel(source)
			}
			
			RssArticleList(articles)
		}
		
		override fun newArray(size: Int): Array<RssArticleList?> = arrayOfNulls(size)
	}
}
