/*
 * Keeps the stream player's view mode (speaker, slides or gallery) in step with the Zoom meeting
 * state. Each mode switch goes through onModeChanged, which cancels the coroutines of the previous
 * mode, stores the new mode, tells the view and starts collectors on the provider's update flow,
 * filtered to in-meeting states of an initialized SDK. The mode is saved to and restored from a
 * Bundle; restoring only sets the field, and the matching collectors start when the view attaches.
 * chooseMode and updateUserGallery read the provider's current state directly instead of the flow.
 */
package com.brivivel.android.app.mvp.schedule.stream

import android.os.Bundle
import com.brivivel.android.app.adapters.zoom.ZoomUsersDiffEvaluator
import com.brivivel.android.app.fragments.schedule.stream.PlayerViewModeItem
import com.brivivel.android.app.fragments.schedule.stream.ViewMode
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.players.ZoomProvider
import com.brivivel.zoom.MeetingVideoState
import com.brivivel.zoom.ZoomMeetingState
import com.brivivel.zoom.getActiveOrSharingUserId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

class ZoomViewModePresenterImpl(private val zoomProvider: ZoomProvider
) : BasePresenterKt<ZoomViewModePresenter.View>(), ZoomViewModePresenter {

    /**
     * Starts as speaker view. It is replaced by restoreMode or any mode change, and written out by
     * saveMode.
     */
    private var mode: ViewMode = ViewMode.SpeakerView

    private fun changeMode(mode: ViewMode) {
        this.mode = mode
        notifyModeChanged(mode)
    }

    /**
     * Follows the participant list in gallery mode. If the count still matches, the view
     * re-renders the same gallery. Otherwise the count is updated, so GalleryView(4) with 5
     * participants becomes GalleryView(5). changeMode is used rather than onModeChanged, so this
     * collector keeps running.
     */
    private fun createGalleryModeJob(): Job =
            getInMeetingUpdates()
                    .map { inMeeting -> inMeeting.participants }
                    .distinctUntilChanged()
                    .launchWithView { view, participants ->
                        val currentMode = mode
                        if (currentMode is ViewMode.GalleryView) {
                            if (currentMode.count == participants.size) {
                                view.onGalleryView(currentMode)
                            } else {
                                changeMode(ViewMode.GalleryView(participants.size))
                            }
                        }
                    }

    private fun createModeJob(mode: ViewMode) = when (mode) {
        ViewMode.SpeakerView -> createSpeakerModeJob()
        ViewMode.SlidesView -> createSlidesModeJob()
        is ViewMode.GalleryView -> createGalleryModeJob()
    }

    /**
     * Follows the sharing user in slides mode. When sharing stops and the id becomes null, it
     * falls back to speaker view, which cancels this collector and starts the speaker ones.
     */
    private fun createSlidesModeJob(): Job {
        return getInMeetingUpdates()
                .map { inMeeting ->
                    inMeeting.sharingUserId
                }
                .distinctUntilChanged()
                .launchWithView { view, sharingUserId ->
                    if (sharingUserId == null) {
                        onModeChanged(ViewMode.SpeakerView)
                    } else {
                        view.onSharingUserUpdated(sharingUserId)
                    }
                }
    }

    /**
     * Tracks three values independently: the sharing user, the active-or-sharing user and the
     * local user. Each is deduplicated, so the view hears only about changes.
     */
    private fun createSpeakerModeJob() = launch {
        getInMeetingUpdates()
                .map { inMeeting -> inMeeting.sharingUserId }
                .distinctUntilChanged()
                .launchWithView { sharingUserId ->
                    onSharingUserUpdated(sharingUserId)
                }
        getInMeetingUpdates()
                .map { inMeeting -> inMeeting.getActiveOrSharingUserId() }
                .distinctUntilChanged()
                .launchWithView { activeUserId ->
                    onActiveUserUpdated(activeUserId)
                }
        // Emits the local user's id only while that id is in the participant list and the camera
        // is on; otherwise it emits null.
        getInMeetingUpdates()
                .map { inMeeting ->
                    inMeeting.participants
                            .find { it == inMeeting.userId }
                            ?.takeIf { isCameraOn(inMeeting) }
                }
                .distinctUntilChanged()
                .launchWithView { myUserId ->
                    onMyUserUpdated(myUserId)
                }
    }

    /**
     * This is the shared source for every mode job. States from before SDK initialization, and
     * meeting states other than InMeeting, never reach the collectors.
     */
    private fun getInMeetingUpdates(): Flow<ZoomMeetingState.InMeeting> {
        return zoomProvider.zoomUpdatesFlow()
                .filter {
                    it.isSDKInitialized
                }
                .map {
                    it.meetingState
                }
                .filterIsInstance<ZoomMeetingState.InMeeting>()
    }

    /**
     * Runs the block only when the current meeting state is InMeeting; otherwise it does nothing.
     */
    private inline fun inMeeting(block: (ZoomMeetingState.InMeeting) -> Unit) {
        val zoomMeetingState = zoomProvider.zoomState.meetingState
        if (zoomMeetingState is ZoomMeetingState.InMeeting) {
            block.invoke(zoomMeetingState)
        }
    }

    /**
     * Returns false for any video state other than Enabled, even before cameraOn is checked.
     */
    private fun isCameraOn(inMeeting: ZoomMeetingState.InMeeting): Boolean {
        val camera = inMeeting.videoState
        return camera is MeetingVideoState.Enabled && camera.cameraOn
    }

    /**
     * Does nothing while no view is attached.
     */
    private fun notifyModeChanged(mode: ViewMode) {
        view?.apply {
            when (mode) {
                ViewMode.SpeakerView -> onSpeakerView()
                ViewMode.SlidesView -> onSlidesView()
                is ViewMode.GalleryView -> onGalleryView(mode)
            }
        }
    }

    private fun onModeChanged(newMode: ViewMode) {
        // Cancels the children of the presenter's job, stopping collectors started for the
        // previous mode; the job itself stays active. It runs before createModeJob so the new
        // mode's collectors are not cancelled with the old ones.
        coroutineContext.cancelChildren()
        changeMode(newMode)
        createModeJob(newMode)
    }

    /**
     * Re-applies the stored mode, which may have come from restoreMode. Each attach therefore
     * delivers the mode callback and restarts the collectors.
     */
    override fun onViewAttached() {
        onModeChanged(mode)
    }

    //region view mode

    override fun chooseMode() {
        // Builds the choices from the current state, and shows nothing outside a meeting. Speaker
        // view is always offered, slides only while someone shares, and gallery only with at least
        // one participant. Each item is marked selected when the current mode is of the same kind.
        val zoomMeetingState = zoomProvider.zoomState.meetingState
        if (zoomMeetingState is ZoomMeetingState.InMeeting) {
            val modes = arrayListOf<PlayerViewModeItem>()
            modes.add(PlayerViewModeItem(ViewMode.SpeakerView, mode is ViewMode.SpeakerView))
            if (zoomMeetingState.sharingUserId != null) {
                modes.add(PlayerViewModeItem(ViewMode.SlidesView, mode is ViewMode.SlidesView))
            }
            if (zoomMeetingState.participantsCount > 0) {
                modes.add(PlayerViewModeItem(ViewMode.GalleryView(zoomMeetingState.participantsCount),
                        mode is ViewMode.GalleryView))
            }
            view?.onShowModeChooser(modes)
        }
    }

    override fun restoreMode(inParams: Bundle) {
        // Falls back to speaker view when the key is missing. It neither notifies the view nor
        // starts jobs.
        mode = inParams.getParcelable<ViewMode>("zoom_view_mode") ?:
                ViewMode.SpeakerView
    }

    override fun saveMode(outParams: Bundle) {
        outParams.putParcelable("zoom_view_mode", mode)
    }

    override fun selectMode(item: PlayerViewModeItem) {
        // Choosing a mode equal to the current one is ignored, so the running collectors are not
        // restarted.
        if (item.mode != mode) {
            onModeChanged(item.mode)
        }
    }

    //endregion

    override fun updateUserGallery(oldUsers: List<Long>) {
        // Compares the given ids with the current participants on Dispatchers.Default, then hands
        // the diff to the view if one is still attached. Outside a meeting nothing is computed.
        val zoomMeetingState = zoomProvider.zoomState.meetingState
        if (zoomMeetingState is ZoomMeetingState.InMeeting) {
            launch {
                val diff = withContext(Dispatchers.Default) {
                    ZoomUsersDiffEvaluator(oldUsers, zoomMeetingState.participants).apply { calculate() }
                }
                view?.onUserGalleryUpdated(diff)
            }
        }
    }
}
