/*
 * Names the post to edit and whether it has an image, parcelled as the id string followed by a 1
 * or 0 int and read back in that order.
 */
package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.ui.navigation.ContentParams

data class EditPostParams(
    val postId: String,
    val hasImage: Boolean,
) : ContentParams {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditPostParams> =
            object : Parcelable.Creator<EditPostParams> {
                // The id is asserted non-null on read, so a parcel holding a null string throws a
                // NullPointerException instead of building params.
                override fun createFromParcel(
                    source: Parcel
                ): EditPostParams = EditPostParams(
                    postId = source.readString()!!,
                    hasImage = source.readInt() != 0,
                )

                override fun newArray(size: Int): Array<EditPostParams?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(postId)
        dest.writeInt(if (hasImage) 1 else 0)
    }
}
