/*
 * Holds one feed entry that Jackson fills from JSON, parsing the publish date from text like "05
 * Mar 2021 14:30:00 +0000" with an English locale, and that moves between Android components as a
 * Parcelable.
 */
package com.brivivel.android.app.model.rss

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonFormat
import java.util.Date

data class RssArticle(
	val title: String,
	val link: String,
	val content: String,
	val contentSnippet: String,
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "dd MMM yyyy HH:mm:ss Z", locale = "en_US")
	val publishedDate: Date? = null,
	val author: String? = null
) : Parcelable {
	override fun describeContents() = 0
	/**
	 * Fields are written in the same order that createFromParcel reads them, so the two must
	 * change together; the date goes through writeSerializable, so a null date survives the round
	 * trip.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeString(title)
		writeString(link)
		writeString(content)
		writeString(contentSnippet)
		writeSerializable(publishedDate)
		writeString(author)
	}
	
	companion object CREATOR : Parcelable.Creator<RssArticle> {
		override fun createFromParcel(source: Parcel) = with(source) {
			RssArticle(
				readString()!!,
				readString()!!,
				readString()!!,
				readString()!!,
				readSerializable() as Date?,
				readString()
			)
		}
		
		override fun newArray(size: Int): Array<RssArticle?> = arrayOfNulls(size)
	}
}
