/*
 * Holds at most one shared-screen media and pushes every change to registered listeners. Each of
 * clear, update and remove first sets the held media and then notifies. A listener receives the
 * current value as soon as it is added.
 */
package com.brivivel.liveswitch.conference

import com.brivivel.liveswitch.conference.media.UserMedia

internal class SharedScreenManager : ConferenceSharedScreen {
    /**
     * The list is replaced on every add or remove rather than mutated. A notification loop
     * therefore walks the list as it was when the loop began.
     */
    private var sharedScreenUpdateListeners: List<SharedScreenUpdateListener> = emptyList()

    private var sharedScreenConnection: UserMedia? = null

    fun clear() {
        sharedScreenConnection = null
        sharedScreenUpdateListeners.forEach { listener ->
            listener.onSharedScreenUpdated(sharedScreenConnection)
        }
    }

    fun update(media: UserMedia) {
        sharedScreenConnection = media
        sharedScreenUpdateListeners.forEach { listener -> listener.onSharedScreenUpdated(media) }
    }

    /**
     * Clears only when the given media's upstreamInfo.a equals the held media's. Otherwise nothing
     * changes and no listener is called.
     */
    fun remove(media: UserMedia) {
        if (media.upstreamInfo.a == sharedScreenConnection?.upstreamInfo?.a) {
            sharedScreenConnection = null
            sharedScreenUpdateListeners.forEach { listener ->
                listener.onSharedScreenUpdated(null)
            }
        }
    }

    override val connection: UserMedia?
        get() = sharedScreenConnection

    /**
     * Sends the current value at once, which may be null, so the new listener does not wait for
     * the next change.
     */
    override fun addSharedScreenListener(listener: SharedScreenUpdateListener) {
        sharedScreenUpdateListeners += listener
        listener.onSharedScreenUpdated(sharedScreenConnection)
    }

    override fun removeSharedScreenListener(listener: SharedScreenUpdateListener) {
        sharedScreenUpdateListeners -= listener
    }
}
