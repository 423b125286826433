package com.brivivel.liveswitch.conference

import com.brivivel.liveswitch.conference.media.UserMedia

/**
 * The conference's shared screen, as the views and the active speaker helper read it.
 */
interface ConferenceSharedScreen {

    val connection: UserMedia?

    fun addSharedScreenListener(listener: SharedScreenUpdateListener)

    fun removeSharedScreenListener(listener: SharedScreenUpdateListener)
}
