/*
 * Carries one SocialNetwork value as navigation content and parcels it by the name of its enum
 * constant.
 */
package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.SocialNetwork
import com.brivivel.android.app.ui.navigation.ContentParams

data class SocialAuthParams(val network: SocialNetwork) : ContentParams, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the constant name is stored, so CREATOR can rebuild the enum with valueOf.
        parcel.writeString(network.name)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SocialAuthParams> = object : Parcelable.Creator<SocialAuthParams> {
            override fun createFromParcel(parcel: Parcel): SocialAuthParams {
                // valueOf throws IllegalArgumentException when the name matches no SocialNetwork
                // constant, so renaming a constant breaks parcels written under the old name.
                return SocialAuthParams(SocialNetwork.valueOf(parcel.readString()))
            }

            override fun newArray(size: Int): Array<SocialAuthParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
