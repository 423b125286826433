/*
 * Picks one presenter as the active speaker and tells registered listeners whenever that choice
 * changes. It registers itself for user-list and shared-screen events. Each event updates its own
 * records (join order, clients with video on, the current and last speaking client, the
 * shared-screen client) and then calls checkActiveSpeaker, which walks those records in priority
 * order. Audio activity arrives through one level listener per client, attached to the client's
 * remote media and stored with a detach closure so that mute, removal or a list clear can take it
 * off again.
 */
package com.brivivel.liveswitch.conference

import com.brivivel.liveswitch.conference.ConferenceUser.ConferencePresenter
import com.brivivel.liveswitch.conference.media.ActiveClientLevelListener
import com.brivivel.liveswitch.conference.media.UserMedia
import com.brivivel.liveswitch.conference.media.isAudioMuted
import com.brivivel.liveswitch.conference.media.isVideoMuted
import java.util.Deque
import java.util.concurrent.LinkedBlockingDeque

class ActiveSpeakerHelper(
    private val users: ConferenceUserList,
    private val sharedScreen: ConferenceSharedScreen
) : UserListUpdateListener, SharedScreenUpdateListener {

    private var activePresenter: ConferencePresenter? = null

    private var activeSharedClientId: ClientId? = null

    private var lastActiveAudioClientId: ClientId? = null

    private var nowActiveAudioClientId: ClientId? = null

    /**
     * Kept in join order; checkActiveSpeaker uses the last entry, the most recently joined
     * speaker, as the final fallback.
     */
    private val joinedSpeakers: Deque<ClientId> = LinkedBlockingDeque()

    /**
     * Holds clients whose video is on, in the order it came on; the first entry wins among them.
     */
    private val activeVideos: Deque<ClientId> = LinkedBlockingDeque()

    private var activeSpeakerListeners: List<ActiveSpeakerListener> = emptyList()

    private var audioListeners: Map<ClientId, ActiveClientLevelListener> = emptyMap()

    /**
     * Each closure captures the remote media it was attached to, so detaching reaches that same
     * media even if the user's media object later changes.
     */
    private var audioDetachers: Map<ClientId, () -> Unit> = emptyMap()

    init {
        users.addUserListListener(this)
        sharedScreen.addSharedScreenListener(this)
    }

    private fun addSpeaker(presenter: ConferencePresenter) {
        val clientId = presenter.info.a
        joinedSpeakers.addLast(clientId)
        // Audio is only listened to while unmuted; a client with no media gets neither audio nor
        // video tracking.
        presenter.media?.takeIf { !it.isAudioMuted }?.let { attachAudio(clientId, it) }
        if (presenter.media?.isVideoMuted == false) {
            activeVideos.addLast(clientId)
        }
    }

    private fun attachAudio(clientId: ClientId, media: UserMedia) {
        // The same instance is stored so a later update can reuse it and onUserRemove can detach
        // it.
        val listener = audioListeners[clientId] ?: ActiveClientLevelListener { isActive ->
            onAudioActive(clientId, isActive)
        }
        media.remoteMedia.also {
            // Removing before adding keeps a repeated attach, which happens on every unmuted
            // update, from registering the listener twice on the same media.
            it.removeOnAudioLevel(listener)
            it.addOnAudioLevel(listener)
            val detach: () -> Unit = { it.removeOnAudioLevel(listener) }
            audioDetachers += clientId to detach
        }
        audioListeners += clientId to listener
    }

    // Priority: current audio, last audio, shared screen, first active video, last joined speaker
    private fun checkActiveSpeaker() {
        // When the currently speaking client still resolves to a speaker, it is also recorded as
        // the last one, so it stays chosen after it goes quiet until another client speaks.
        var active = nowActiveAudioClientId?.let(users::getSpeaker)?.also {
            lastActiveAudioClientId = nowActiveAudioClientId
        } ?: lastActiveAudioClientId?.let(users::getSpeaker) ?: activeSharedClientId?.let(users::getSpeaker) ?: activeVideos.peekFirst()?.let(users::getSpeaker)
        active = active ?: joinedSpeakers.peekLast()?.let(users::getSpeaker)
        // Listeners hear only real changes; recomputing to the same presenter is silent.
        if (active != activePresenter) {
            activePresenter = active
            notifyOnActiveSpeakerChanged(active)
        }
    }

    private fun notifyOnActiveSpeakerChanged(active: ConferencePresenter?) {
        activeSpeakerListeners.forEach { listener ->
            listener.onActiveSpeakerChanged(active)
        }
    }

    internal fun onAudioActive(clientId: ClientId, isActive: Boolean) {
        // The first client to turn active holds the slot. If A is current and B reports active, A
        // stays; B only takes over after A reports inactive and B reports again. An inactive
        // report clears the slot only when it comes from the current holder.
        nowActiveAudioClientId = if (isActive) {
            nowActiveAudioClientId.takeIf { it != clientId } ?: clientId
        } else {
            nowActiveAudioClientId.takeIf { it != clientId }
        }
        checkActiveSpeaker()
    }

    fun addActiveSpeakerListener(listener: ActiveSpeakerListener) {
        activeSpeakerListeners += listener
        // A new listener is told the current presenter at once, but only when there is one.
        activePresenter?.let(listener::onActiveSpeakerChanged)
    }

    fun clear() {
        activeSpeakerListeners = emptyList()
        audioListeners = emptyMap()
        activeVideos.clear()
        joinedSpeakers.clear()
        activeSharedClientId = null
        activePresenter = null
    }

    fun getActiveSpeaker(): ConferenceUser? = activePresenter

    override fun onSharedScreenUpdated(screenVideo: UserMedia?) {
        // A null screen clears the shared-screen candidate.
        activeSharedClientId = screenVideo?.upstreamInfo?.f
        checkActiveSpeaker()
    }

    override fun onUserAdd(user: ConferenceUser) {
        if (user is ConferencePresenter) {
            addSpeaker(user)
            checkActiveSpeaker()
        }
    }

    override fun onUserRemove(user: ConferenceUser) {
        if (user is ConferencePresenter) {
            val clientId = user.info.a
            // Every reference to the client is dropped before recomputing, so it cannot be picked
            // again. Clearing activePresenter forces a notification, including one of null.
            val wasActive = activePresenter?.info?.a == clientId
            joinedSpeakers.remove(clientId)
            user.media?.let { media ->
                audioListeners[clientId]?.also { listener ->
                    media.remoteMedia.removeOnAudioLevel(listener)
                }
            }
            audioListeners -= clientId
            audioDetachers -= clientId
            nowActiveAudioClientId = nowActiveAudioClientId.takeIf { it != clientId }
            lastActiveAudioClientId = lastActiveAudioClientId.takeIf { it != clientId }
            activePresenter = activePresenter?.takeIf { it.info.a != clientId }
            activeVideos.remove(clientId)
            checkActiveSpeaker()
            // checkActiveSpeaker compared null with the already cleared null and stayed silent, so
            // removing the active speaker with no successor is announced here.
            if (wasActive && activePresenter == null) {
                notifyOnActiveSpeakerChanged(null)
            }
        }
    }

    override fun onUserUpdate(user: ConferenceUser) {
        if (user is ConferencePresenter) {
            val clientId = user.info.a
            // Muted audio or missing media drops the client as a speaking candidate and detaches
            // its level listener through the stored closure.
            user.media?.takeIf { !it.isAudioMuted }?.let { attachAudio(clientId, it) } ?: run {
                nowActiveAudioClientId = nowActiveAudioClientId.takeIf { it != clientId }
                lastActiveAudioClientId = lastActiveAudioClientId.takeIf { it != clientId }
                activePresenter = activePresenter?.takeIf { it.info.a != clientId }
                audioDetachers[clientId]?.invoke()
                audioListeners -= clientId
                audioDetachers -= clientId
            }
            // Missing media counts as video off; an unmuted client is appended only once and keeps
            // its original position if already present.
            if (user.media?.isVideoMuted != false) {
                activeVideos.remove(clientId)
            } else if (!activeVideos.contains(clientId)) {
                activeVideos.addLast(clientId)
            }
            checkActiveSpeaker()
        }
    }

    override fun onUsersClear() {
        // Level listeners are detached before the maps are dropped; the speaking and shared-screen
        // fields are left as they are.
        audioDetachers.values.forEach { it() }
        audioDetachers = emptyMap()
        audioListeners = emptyMap()
        activeVideos.clear()
        joinedSpeakers.clear()
    }

    override fun onUsersUpdate(users: Set<ConferenceUser>) {
        // Every presenter in the set goes through addSpeaker before a single recompute.
        users.filterIsInstance<ConferencePresenter>().forEach(::addSpeaker)
        checkActiveSpeaker()
    }

    fun removeActiveSpeakerListener(listener: ActiveSpeakerListener) {
        activeSpeakerListeners -= listener
    }
}
