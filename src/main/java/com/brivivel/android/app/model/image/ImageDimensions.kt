/*
 * Holds an image's width and height and parcels them as two ints, width first, then reads them
 * back in the same order.
 */
package com.brivivel.android.app.model.image

import android.os.Parcel
import android.os.Parcelable

data class ImageDimensions(
    val width: Int,
    val height: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.width)
        parcel.writeInt(this.height)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ImageDimensions> {
        override fun createFromParcel(parcel: Parcel): ImageDimensions {
            return ImageDimensions(
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ImageDimensions?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Uses -1 by -1 to mark an unknown size; findBestAspectRatio treats any side that is not
         * positive as this case and returns "1:1".
         */
        @JvmStatic
        fun unknown(): ImageDimensions {
            return ImageDimensions(-1, -1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ImageDimensions> = Creator()
    }
}
