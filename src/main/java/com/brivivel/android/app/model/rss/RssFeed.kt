/*
 * Is the top-level wrapper whose "feed" object holds the article list; it writes only that list,
 * so its parcel layout equals the list's and reading hands straight to the list's creator.
 */
package com.brivivel.android.app.model.rss

import android.os.Parcel
import android.os.Parcelable

data class RssFeed(
	val feed: RssArticleList = RssArticleList()
) : Parcelable {
	override fun describeContents() = 0
	override fun writeToParcel(dest: Parcel, flags: Int) = feed.writeToParcel(dest, 0)
	
	companion object CREATOR : Parcelable.Creator<RssFeed> {
		override fun createFromParcel(source: Parcel): RssFeed {
			return RssFeed(RssArticleList.CREATOR.createFromParcel(source))
		}
		
		override fun newArray(size: Int): Array<RssFeed?> = arrayOfNulls(size)
	}
}
