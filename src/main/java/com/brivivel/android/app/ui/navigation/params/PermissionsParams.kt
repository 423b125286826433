/*
 * Describes a permission-request screen: the Android permissions to ask for, a dark-style flag,
 * optional icon, title and description resources, and a button label resource. Companion factories
 * build preset requests for QR scanning, video calls, calls, documents and photos, and several of
 * them switch their texts when a permission is permanently denied. The object crosses a Parcel:
 * writeToParcel writes the fields in a fixed order and CREATOR.createFromParcel reads them back in
 * that same order, so adding or reordering a field means changing both together.
 */
package com.brivivel.android.app.ui.navigation.params

import android.Manifest
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.brivivel.android.app.R
import com.brivivel.android.app.ui.navigation.ContentParams

data class PermissionsParams(val permissions: List<String>,
                             val dark: Boolean = false,
                             @DrawableRes val iconId: Int? = null,
                             @StringRes val titleId: Int? = null,
                             @StringRes val descriptionId: Int? = null,
                             @StringRes val buttonTextId: Int = R.string.allow) : ContentParams {

    companion object {
        @JvmStatic
        fun forQRScanner(permanentlyDenied: Boolean) = PermissionsParams(
                permissions = listOf(Manifest.permission.CAMERA),
                dark = true,
                iconId = R.drawable.ic_camera_empty,
                titleId = if (permanentlyDenied) R.string.camera_access_denied_title else R.string.camera_access_title,
                descriptionId = if (permanentlyDenied) R.string.scanning_permissions_denied_text else R.string.scanning_permissions_text,
                buttonTextId = if (permanentlyDenied) R.string.enable_camera else R.string.allow_camera
        )

        /**
         * Uses the same camera permission as the QR preset but keeps the default light style and
         * has no permanently-denied variant.
         */
        fun forVideoCalls() = PermissionsParams(
                permissions = listOf(Manifest.permission.CAMERA),
                iconId = R.drawable.ic_camera_empty,
                titleId = R.string.camera_access_title,
                descriptionId = R.string.photo_take_permissions_text,
                buttonTextId = R.string.allow_camera
        )

        /**
         * Asks only for the microphone and always shows the standard, non-denied texts.
         */
        fun forCalls() = PermissionsParams(
                permissions = listOf(Manifest.permission.RECORD_AUDIO),
                iconId = R.drawable.ic_microphone_empty,
                titleId = R.string.microphone_access_title,
                descriptionId = R.string.microphone_permissions_text,
                buttonTextId = R.string.allow_microphone
        )

        /**
         * A true permanentlyDenied swaps the title, description and button together to their
         * denied versions, for example enable_storage instead of allow_storage.
         */
        fun forDocuments(permanentlyDenied: Boolean) = PermissionsParams(
                permissions = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                iconId = R.drawable.ic_storage_empty,
                titleId = if (permanentlyDenied) R.string.storage_access_denied_title else R.string.storage_access_title,
                descriptionId = if (permanentlyDenied) R.string.storage_access_denied_text else R.string.storage_access_text,
                buttonTextId = if (permanentlyDenied) R.string.enable_storage else R.string.allow_storage
        )

        /**
         * Only == true is tested, so null and false both mean not permanently denied.
         */
        fun forPhoto(cameraPermanentlyDenied: Boolean? = null, storagePermanentlyDenied: Boolean? = null): PermissionsParams {
            // Every branch below copies this base, so all photo requests share the
            // camera-then-storage permission list, the dark style and the camera icon.
            val basePermissionsState = PermissionsParams(
                permissions = listOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                dark = true,
                iconId = R.drawable.ic_camera_empty
            )

            return when {
                // This both-denied case must come first, or the camera-only branch would also
                // match it and show the wrong description.
                cameraPermanentlyDenied == true && storagePermanentlyDenied == true ->
                    basePermissionsState.copy(
                        titleId = R.string.camera_access_denied_title,
                        descriptionId = R.string.photo_take_permissions_denied_text,
                        buttonTextId = R.string.enable_camera
                    )
                cameraPermanentlyDenied == true -> basePermissionsState.copy(
                    titleId = R.string.camera_access_denied_title,
                    descriptionId = R.string.photo_take_permissions_denied_camera_text,
                    buttonTextId = R.string.enable_camera
                )
                // A storage-only denial still shows the camera denied title and the enable_camera
                // button, and only the description differs. For example, forPhoto(false, true)
                // lands here.
                storagePermanentlyDenied == true -> basePermissionsState.copy(
                    titleId = R.string.camera_access_denied_title,
                    descriptionId = R.string.photo_take_permissions_denied_storage_text,
                    buttonTextId = R.string.enable_camera
                )
                else -> basePermissionsState.copy(
                    titleId = R.string.camera_access_title,
                    descriptionId = R.string.photo_take_permissions_text,
                    buttonTextId = R.string.allow_camera
                )
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<PermissionsParams> {
            override fun createFromParcel(parcel: Parcel): PermissionsParams {
                // Reads in writeToParcel's order: the string list, the dark int, then for each
                // nullable id a presence int followed by the value only when that int is nonzero,
                // then the button id. For example, a null icon and a title of 5 arrive as ints 0,
                // 1, 5. The !! throws if no list was written.
                return PermissionsParams(parcel.createStringArrayList()!!,
                        parcel.readInt() != 0,
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        parcel.readInt())
            }

            override fun newArray(size: Int): Array<PermissionsParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeStringList(permissions)
            // Booleans travel as 1 or 0, and the reader treats any nonzero value as true.
            writeInt(if (dark) 1 else 0)

            // Nullable ids are written as a presence flag followed by the value
            if (iconId != null) {
                writeInt(1)
                writeInt(iconId)
            } else {
                writeInt(0)
            }
            if (titleId != null) {
                writeInt(1)
                writeInt(titleId)
            } else {
                writeInt(0)
            }
            if (descriptionId != null) {
                writeInt(1)
                writeInt(descriptionId)
            } else {
                writeInt(0)
            }

            // buttonTextId is never null, so it is written without a presence flag. It must stay
            // last to match the reader.
            writeInt(buttonTextId)
        }
    }
}
