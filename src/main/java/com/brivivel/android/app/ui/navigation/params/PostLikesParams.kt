/*
 * Carries a like count, a post id and an image flag across a Parcel. writeToParcel and CREATOR
 * share one field order: an int, a string, then an int flag.
 */
package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.ui.navigation.ContentParams

data class PostLikesParams(val likesCount: Int, val postId: String, val hasImage: Boolean) : ContentParams {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PostLikesParams> {
            // Reads the count, id and flag in the order they were written. A nonzero flag means
            // true, and the !! throws if the id comes back null.
            override fun createFromParcel(parcel: Parcel) = PostLikesParams(parcel.readInt(), parcel.readString()!!, parcel.readInt() != 0)
            override fun newArray(size: Int) = arrayOfNulls<PostLikesParams>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(likesCount)
        dest.writeString(postId)
        dest.writeInt(if (hasImage) 1 else 0)
    }
}
