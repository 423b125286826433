/*
 * Contract of the Zoom player's view mode. The presenter picks, saves and restores the mode and
 * offers a chooser. The view gets one callback per mode and the ids of the sharing, active and own
 * user. The gallery is updated as a diff against the user ids the view last showed.
 */
package com.brivivel.android.app.mvp.schedule.stream

import android.os.Bundle
import com.brivivel.android.app.adapters.zoom.ZoomUsersDiffEvaluator
import com.brivivel.android.app.fragments.schedule.stream.PlayerViewModeItem
import com.brivivel.android.app.fragments.schedule.stream.ViewMode
import com.brivivel.android.app.mvp.Presenter

/**
 * The Zoom player's view mode (speaker, slides, gallery) and the users each mode shows.
 */
interface ZoomViewModePresenter : Presenter<ZoomViewModePresenter.View> {

    fun chooseMode()

    /**
     * Pairs with saveMode: the chosen mode is kept in a Bundle across screen recreation.
     */
    fun restoreMode(inParams: Bundle)

    fun saveMode(outParams: Bundle)

    fun selectMode(item: PlayerViewModeItem)

    /**
     * The old ids are what ZoomUsersDiffEvaluator is computed against.
     */
    fun updateUserGallery(oldUsers: List<Long>)

    interface View {

        fun onSpeakerView()

        fun onSlidesView()

        fun onGalleryView(galleryView: ViewMode.GalleryView)

        // A null id means no such user at present.
        fun onSharingUserUpdated(sharingUserId: Long?)

        fun onActiveUserUpdated(activeUserId: Long?)

        fun onMyUserUpdated(myUserId: Long?)

        fun onShowModeChooser(items: ArrayList<PlayerViewModeItem>)

        fun onUserGalleryUpdated(diffEvaluator: ZoomUsersDiffEvaluator)
    }
}
