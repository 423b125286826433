/*
 * Defines the choices in the avatar menu, each with a string resource id and a drawable resource
 * id. The items are Parcelable so that a list of them can travel in fragment arguments. Camera,
 * Gallery and Remove are singletons that write one int marker, and their CREATOR hands back the
 * same object. Network writes its enum constant name and rebuilds itself with valueOf, taking its
 * title and icon from that network.
 */
package com.brivivel.android.app.fragments.settings

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.BottomMenuItem
import com.brivivel.android.app.model.SocialNetwork

/**
 * titleId and iconId are resource ids, a string and a drawable, that the menu uses to show each
 * row.
 */
sealed class EditAvatarItem(val titleId: Int, val iconId: Int) : BottomMenuItem {

    object Camera : EditAvatarItem(R.string.take_photo, R.drawable.ic_menu_camera) {
        override fun describeContents(): Int {
            return 0
        }

        // Singleton marker: a non-zero value restores the instance
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField val CREATOR : Parcelable.Creator<Camera> = object : Parcelable.Creator<Camera> {
            override fun createFromParcel(parcel: Parcel): Camera? {
                // Returning the existing object instead of a new instance keeps identity after
                // unparceling, so a check such as item == Camera still holds; a zero marker yields
                // null.
                return if (parcel.readInt() != 0) Camera else null
            }
            override fun newArray(size: Int): Array<Camera?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Gallery : EditAvatarItem(R.string.choose_photo, R.drawable.ic_menu_gallery) {
        override fun describeContents(): Int {
            return 0
        }

        // Singleton marker: a non-zero value restores the instance
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField val CREATOR : Parcelable.Creator<Gallery> = object : Parcelable.Creator<Gallery> {
            override fun createFromParcel(parcel: Parcel): Gallery? {
                // As with Camera, writeToParcel always writes 1, so a round trip gives back the
                // Gallery singleton.
                return if (parcel.readInt() != 0) Gallery else null
            }
            override fun newArray(size: Int): Array<Gallery?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Remove : EditAvatarItem(R.string.remove_photo, R.drawable.ic_menu_delete) {
        override fun describeContents(): Int {
            return 0
        }

        // Singleton marker: a non-zero value restores the instance
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField val CREATOR : Parcelable.Creator<Remove> = object : Parcelable.Creator<Remove> {
            override fun createFromParcel(parcel: Parcel): Remove? {
                // As with Camera, writeToParcel always writes 1, so a round trip gives back the
                // Remove singleton.
                return if (parcel.readInt() != 0) Remove else null
            }
            override fun newArray(size: Int): Array<Remove?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Title and icon come from the network, so only the network has to be parceled; as a data
     * class, equality compares the network.
     */
    data class Network(val network : SocialNetwork) : EditAvatarItem(network.titleId, network.iconId) {
        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField val CREATOR : Parcelable.Creator<Network> = object : Parcelable.Creator<Network> {
                override fun createFromParcel(parcel: Parcel): Network {
                    // valueOf throws IllegalArgumentException if the stored name matches no
                    // SocialNetwork constant, and !! throws if the string read back is null.
                    return Network(SocialNetwork.valueOf(parcel.readString()!!))
                }
                override fun newArray(size: Int): Array<Network?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes the enum constant name, which is the exact form valueOf expects when reading.
            parcel.writeString(network.name)
        }
    }
}
