/*
 * Menu entry that pairs a view mode with its checked flag. It is made Parcelable by hand so that
 * lists of entries can travel through a Bundle.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.fragments.BottomMenuItem

data class PlayerViewModeItem(
    val mode: ViewMode,
    val checked: Boolean
): BottomMenuItem {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // The write order must match createFromParcel: mode first, then checked as an int, 1
            // for true and 0 for false.
            writeParcelable(mode, flags)
            writeInt(if(checked) 1 else 0)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PlayerViewModeItem> {
        /**
         * readParcelable finds the ViewMode subclass through this class's loader. A null mode
         * makes the !! throw, and any nonzero int reads back as checked.
         */
        override fun createFromParcel(source: Parcel) =
            PlayerViewModeItem(
                source.readParcelable<ViewMode>(
                        PlayerViewModeItem::class.java.classLoader
                )!!,
                source.readInt() != 0
            )

        override fun newArray(size: Int) = arrayOfNulls<PlayerViewModeItem>(size)
    }
}
