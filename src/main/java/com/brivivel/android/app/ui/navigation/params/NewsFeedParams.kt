/*
 * Wraps one RSS article as navigation content params and parcels it by handing off directly to the
 * article's own writer and creator.
 */
package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable

import com.brivivel.android.app.model.rss.RssArticle
import com.brivivel.android.app.ui.navigation.ContentParams

data class NewsFeedParams(
        val article: RssArticle
) : ContentParams {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The article's fields go inline with no class name in front, so createFromParcel must
        // call RssArticle.CREATOR directly and cannot use readParcelable.
        article.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewsFeedParams> {
        override fun createFromParcel(parcel: Parcel): NewsFeedParams {
            return NewsFeedParams(
                    RssArticle.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<NewsFeedParams?> {
            return arrayOfNulls(size)
        }
    }
}
