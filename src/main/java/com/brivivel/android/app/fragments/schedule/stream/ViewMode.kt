/*
 * Lists the player's view modes as a sealed hierarchy. Each mode supplies a title string and an
 * icon for a switch widget and can be parcelled. SpeakerView and SlidesView are singletons that
 * write one marker int and resolve back to their object. GalleryView carries a count that it
 * appends to its title. writeParcelable records the concrete class name, so readParcelable picks
 * the matching subclass's CREATOR.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.brivivel.android.app.R
import com.brivivel.android.app.widget.SwitchView

sealed class ViewMode : SwitchView.Item, Parcelable {

    /**
     * The ids are final, so subclasses can only set them through the constructor, with fixed
     * resource values.
     */
    @get:StringRes
    final override val titleId: Int

    @get:DrawableRes
    final override val drawableId: Int

    private constructor(@StringRes titleId: Int, @DrawableRes drawableId: Int) {
        this.titleId = titleId
        this.drawableId = drawableId
    }

    object SpeakerView :
        ViewMode(R.string.speaker_view, R.drawable.ic_speaker_view) {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The object has no state, so it writes only the marker that createFromParcel checks.
            dest.writeInt(1) //"just a singleton"
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SpeakerView> = Creator

        object Creator : Parcelable.Creator<SpeakerView> {
            /**
             * A nonzero marker returns the singleton itself, so identity comparisons still hold
             * after unparcelling. A marker of 0 yields null.
             */
            override fun createFromParcel(source: Parcel): SpeakerView? {
                return if (source.readInt() != 0) SpeakerView else null
            }

            override fun newArray(size: Int) = arrayOfNulls<SpeakerView>(size)
        }
    }

    object SlidesView :
        ViewMode(R.string.slides_only, R.drawable.ic_slides_view) {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1) //"just a singleton"
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SlidesView> = Creator

        /**
         * Uses the same marker scheme as SpeakerView's creator.
         */
        object Creator : Parcelable.Creator<SlidesView> {
            override fun createFromParcel(source: Parcel): SlidesView? {
                return if (source.readInt() != 0) SlidesView else null
            }

            override fun newArray(size: Int) = arrayOfNulls<SlidesView>(size)
        }
    }

    data class GalleryView(
        val count: Int
    ) : ViewMode(R.string.gallery_view, R.drawable.ic_gallery_view) {

        /**
         * Appends the count in parentheses; a count of 4 gives the base title followed by " (4)".
         */
        override fun getTitleText(context: Context) = "${super.getTitleText(context)} ($count)"

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the count is written, because the title and icon ids come back from the
            // constructor.
            dest.writeInt(count)
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field on GalleryView.
         */
        companion object CREATOR : Parcelable.Creator<GalleryView> {
            override fun createFromParcel(source: Parcel) =
                GalleryView(source.readInt())

            override fun newArray(size: Int) = arrayOfNulls<GalleryView>(size)
        }
    }
}
