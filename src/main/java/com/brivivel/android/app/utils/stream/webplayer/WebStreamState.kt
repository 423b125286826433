/*
 * Holds a snapshot of web player state and writes it to a Parcel by hand, with CREATOR rebuilding
 * it from the same sequence of values.
 */
package com.brivivel.android.app.utils.stream.webplayer

import android.os.Parcel
import android.os.Parcelable

/**
 * Stream's state: playing, position, volume, mute, speed
 */
data class WebStreamState(
    val playing: Boolean = false,

    val position: Float = -1F,

    val volume: Float = -1F,

    val muted: Boolean = false,

    val speed: Float = 1F
) : Parcelable {

    //==============================================================================================
    // Parcelable
    //==============================================================================================

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Field order and encoding must match createFromParcel: booleans go out as 1 or 0 and come
        // back as nonzero checks. For example, playing=true and position=12.5 write 1, then 12.5,
        // followed by volume, mute and speed.
        parcel.writeInt(if (playing) 1 else 0)
        parcel.writeFloat(position)
        parcel.writeFloat(volume)
        parcel.writeInt(if (muted) 1 else 0)
        parcel.writeFloat(speed)
    }

    companion object {
        /**
         * Android looks up a static field named CREATOR, which JvmField exposes from the
         * companion.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<WebStreamState> = Creator()
    }

    class Creator : Parcelable.Creator<WebStreamState> {
        override fun createFromParcel(parcel: Parcel): WebStreamState {
            return WebStreamState(
                parcel.readInt() != 0,
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readInt() != 0,
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<WebStreamState?> {
            return arrayOfNulls(size)
        }
    }

}
