package com.brivivel.liveswitch.view

import com.brivivel.liveswitch.conference.SharedScreenUpdateListener
import com.brivivel.liveswitch.conference.media.UserMedia
import com.brivivel.liveswitch.conference.media.mediaId

import fm.liveswitch.android.LayoutManager

class SharedVideoManager(val sharedManager: LayoutManager) :
        SharedScreenUpdateListener {

    @Volatile
    var sharedScreenMedia: UserMedia? = null

    // Id of the media currently placed in the layout; touched on the view's thread.
    internal var shownMediaId: String? = null

    fun updateVideoView(previousVideoId: String?) {
        val screenMedia = sharedScreenMedia
        // With no shared media, no remote view is fetched.
        if (screenMedia != null) {
            val newVideoId = screenMedia.mediaId
            val videoView =
                    screenMedia.remoteMedia.getView(false)
            shownMediaId = newVideoId
            if (previousVideoId == null) {
                sharedManager.L(newVideoId, videoView)
            } else {
                sharedManager.Y(
                        previousVideoId, newVideoId, videoView)
            }
        } else {
            shownMediaId = null
            sharedManager.V()
        }
        sharedManager.z.requestLayout()
    }

    override fun onSharedScreenUpdated(screenVideo: UserMedia?) {
        // The shown id is tracked on the view's thread, since updateVideoView needs it to pick the
        // call for an existing view versus a first one.
        sharedScreenMedia = screenVideo
        // Deferred to the view's thread; sharedScreenMedia is read when the posted block runs, so
        // only the latest value is shown.
        sharedManager.z.post { updateVideoView(shownMediaId) }
    }
}
