/*
 * Holds a session's remaining and total seat counts and picks a label colour from their ratio. It
 * can be written to and rebuilt from an Android Parcel.
 */
package com.brivivel.android.app.mvp.schedule

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.R

data class SitsInfo(val remaining: Int,
                    val capacity: Int): Parcelable {

    /**
     * The colour of the remaining-seats label: red once a fifth or less of the seats is left.
     */
    val remainingSitsLabelColor: Int
        get() = if (remaining * 5 <= capacity) R.color.appearance_red else R.color.appearance_green

    override fun describeContents() = 0

    /**
     * Writes remaining first and capacity second; createFromParcel reads them back in that same
     * order, so the two must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(remaining)
        dest.writeInt(capacity)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SitsInfo> = object : Parcelable.Creator<SitsInfo> {

            override fun createFromParcel(source: Parcel): SitsInfo {
                return SitsInfo(source.readInt(),
                                source.readInt())
            }

            // Used to build arrays of this type; every slot starts as null.
            override fun newArray(size: Int): Array<SitsInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
