/*
 * Holds an optional linked id and whether image picking should start when creating a post,
 * parcelled as a nullable string followed by a 1 or 0 int and read back in that same order.
 */
package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.ui.navigation.ContentParams

data class CreatePostParams(
    val linkedId: String? = null,
    val pickImage: Boolean = false,
) : ContentParams {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreatePostParams> =
            object : Parcelable.Creator<CreatePostParams> {
                // readString can return null, which matches the nullable linkedId and its null
                // default.
                override fun createFromParcel(
                    source: Parcel
                ): CreatePostParams = CreatePostParams(
                    linkedId = source.readString(),
                    pickImage = source.readInt() != 0,
                )

                override fun newArray(size: Int): Array<CreatePostParams?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(linkedId)
        // The reader treats any nonzero int as true.
        dest.writeInt(if (pickImage) 1 else 0)
    }
}
