/*
 * Carries a post id, whether the post has an image, and a reply flag. It writes them to a Parcel
 * and CREATOR reads them back in the same order.
 */
package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.ui.navigation.ContentParams

data class PostDetailsParams(val postId: String, val hasImage: Boolean, val reply: Boolean = false) : ContentParams {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PostDetailsParams> {
            // Reads the string first, then the two flags as ints in write order. A nonzero int
            // means true, and the !! throws if a null string is read.
            override fun createFromParcel(parcel: Parcel) = PostDetailsParams(parcel.readString()!!, parcel.readInt() != 0, parcel.readInt() != 0)
            override fun newArray(size: Int) = arrayOfNulls<PostDetailsParams>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(postId)
        // The order hasImage-then-reply must match the reader, or the two flags would swap.
        dest.writeInt(if (hasImage) 1 else 0)
        dest.writeInt(if (reply) 1 else 0)
    }
}
