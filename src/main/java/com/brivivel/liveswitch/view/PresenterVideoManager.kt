/*
 * Keeps one presenter video frame in sync with conference events. With no pinned video,
 * active-speaker changes choose the presenter; while a video id is pinned, only user-list events
 * for that id do. Each change posts updateRemoteView through the layout manager's z, and that call
 * adds, swaps or removes the remote view and refreshes the name, sharing and mute indicators.
 * shownVideoId records what the layout holds, so the next update knows which view to replace or
 * drop.
 */
package com.brivivel.liveswitch.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.brivivel.liveswitch.R
import com.brivivel.liveswitch.conference.ActiveSpeakerListener
import com.brivivel.liveswitch.conference.ConferenceUser
import com.brivivel.liveswitch.conference.ConferenceUser.ConferencePresenter
import com.brivivel.liveswitch.conference.SharedScreenUpdateListener
import com.brivivel.liveswitch.conference.UserListUpdateListener
import com.brivivel.liveswitch.conference.toLiveSwitchPresenter
import com.brivivel.liveswitch.conference.videoId
import com.brivivel.liveswitch.conference.media.UserMedia
import com.brivivel.liveswitch.conference.media.isAudioMuted
import com.brivivel.liveswitch.conference.media.isVideoMuted

import fm.liveswitch.android.LayoutManager

import app.media.AppLog

class PresenterVideoManager(
    private val presenterView: View,
    private val onSpeaking: (isSpeaking: Boolean) -> Unit
) : ActiveSpeakerListener,
    UserListUpdateListener,
    SharedScreenUpdateListener {

    /**
     * findView runs during property init; presenterView is a constructor property, so it is
     * already set.
     */
    internal val videoLayoutManager = LayoutManager(findView(R.id.video_frame))
    /**
     * When null, the name and profile image are left untouched.
     */
    var presenterViewHelper: PresenterViewHelper? = null

    private fun <V : View> findView(id: Int) = presenterView.findViewById<V>(id)

    // Presenter video

    @Volatile
    var presenter: ConferencePresenter? = null
    /**
     * While non-null, active-speaker changes refresh the view but never replace the presenter.
     */
    internal var pinnedVideoId: String? = null
    internal var activeSpeakerVideoId: String? = null
    internal var sharedScreenVideoId: String? = null
    // Id of the video currently placed in the layout; touched on the view's thread.
    internal var shownVideoId: String? = null

    /**
     * previousVideoId must be the id the layout currently holds. With no presenter it returns
     * without touching the layout or shownVideoId.
     */
    internal fun updateRemoteView(previousVideoId: String?) {
        presenter?.let { presenter ->
            val layoutManager = videoLayoutManager

            val newVideoId = presenter.videoId

            // Get the new remote view.
            val newRemoteView: FrameLayout? = presenter.media
                ?.takeUnless(UserMedia::isVideoMuted)
                ?.remoteMedia
                ?.getView(true)

            updatePresenterViews(presenter)

            if (newRemoteView == null) {
                // Stream is muted.
                shownVideoId = null
                if (previousVideoId != null) {
                    // The view is removed only if O reports something for the previous id; a
                    // removal failure is logged.
                    val remoteMedia = layoutManager.O(previousVideoId)
                    if (remoteMedia != null) {
                        try {
                            layoutManager.removeRemoteView(previousVideoId)
                        } catch (e: java.lang.Exception) {
                            AppLog.logger.error("Could not remove remote view.", e)
                        }
                    }
                }
            } else {
                shownVideoId = newVideoId
                if (previousVideoId == null) {
                    // The first view goes in through L; after that, Y runs only when P returns a
                    // different view object, so an update with the same view changes nothing.
                    layoutManager.L(newVideoId, newRemoteView)
                } else {
                    val existingRemoteView = layoutManager.P(previousVideoId)
                    if (newRemoteView != existingRemoteView) {
                        layoutManager.Y(previousVideoId, newVideoId, newRemoteView)
                    }
                }
            }
            // Example: a pinned presenter who is not the active speaker gives false.
            onSpeaking(presenter.videoId == activeSpeakerVideoId)
        }
    }

    private fun updatePresenterViews(conferencePresenter: ConferencePresenter) {
        val profileImageView = findView<ImageView>(R.id.speaker_image_view)
        val nameView = findView<TextView>(R.id.name_view)
        val iconSharing = findView<ImageView>(R.id.icon_sharing)
        val iconMute = findView<ImageView>(R.id.icon_mute)

        presenterViewHelper?.update(conferencePresenter.toLiveSwitchPresenter(), nameView, profileImageView)

        iconSharing.isVisible = conferencePresenter.videoId == sharedScreenVideoId
        // A null media counts as muted here: the icon stays visible unless media exists and audio
        // is not muted.
        iconMute.isGone = conferencePresenter.media?.isAudioMuted == false
    }

    internal fun setPresenter(user: ConferencePresenter?) {
        presenter = user
        // Runs on the video frame's queue, after the current presenter is set; the id shown then is
        // the view to drop or replace.
        videoLayoutManager.z.post { updateRemoteView(shownVideoId) }
    }

    override fun onActiveSpeakerChanged(user: ConferencePresenter?) {
        // Recorded even while pinned, so onSpeaking reflects the new speaker at the posted update.
        activeSpeakerVideoId = user?.videoId
        if (pinnedVideoId == null) {
            setPresenter(user)
        } else {
            videoLayoutManager.z.post {
                updateRemoteView(shownVideoId)
            }
        }
    }

    override fun onSharedScreenUpdated(screenVideo: UserMedia?) {
        // Changes only the sharing icon, not the layout.
        sharedScreenVideoId = screenVideo?.upstreamInfo?.w
        videoLayoutManager.z.post {
            presenter?.let { presenter ->
                updatePresenterViews(presenter)
            }
        }
    }

    override fun onUserAdd(user: ConferenceUser) {
        if (user is ConferencePresenter && pinnedVideoId == user.videoId) {
            setPresenter(user)
        }
    }

    override fun onUserRemove(user: ConferenceUser) {
        if (user is ConferencePresenter && pinnedVideoId == user.videoId) {
            setPresenter(null)
        }
    }

    override fun onUserUpdate(user: ConferenceUser) {
        if (user is ConferencePresenter && pinnedVideoId == user.videoId) {
            setPresenter(user)
        }
    }

    override fun onUsersClear() {
        // Without a pin, the active speaker keeps driving the presenter, so a clear leaves it
        // alone.
        if (pinnedVideoId != null) {
            setPresenter(null)
        }
    }

    override fun onUsersUpdate(users: Set<ConferenceUser>) {
        val videoId = pinnedVideoId
        if (videoId != null) {
            // If the pinned id is missing from the set, find returns null and the presenter is
            // cleared.
            setPresenter(users.asSequence()
                .filterIsInstance<ConferencePresenter>()
                .find { presenter -> presenter.videoId == videoId })
        }
    }
}
