/*
 * Wraps the Uri of an image to preview and parcels it as a nested Parcelable.
 */
package com.brivivel.android.app.ui.navigation.params

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.ui.navigation.ContentParams

data class ImagePreviewParams(
    val imageUri: Uri,
) : ContentParams {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImagePreviewParams> =
            object : Parcelable.Creator<ImagePreviewParams> {
                // The Uri is read with this class's class loader and asserted non-null, so a null
                // entry throws instead of producing params.
                override fun createFromParcel(
                    source: Parcel
                ): ImagePreviewParams = ImagePreviewParams(
                    source.readParcelable<Uri>(ImagePreviewParams::class.java.classLoader)!!
                )

                override fun newArray(size: Int): Array<ImagePreviewParams?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The incoming flags are passed on unchanged to the Uri's own write.
        dest.writeParcelable(imageUri, flags)
    }
}
