/*
 * Receives the shared screen's current media, which can be null.
 */
package com.brivivel.liveswitch.conference

import com.brivivel.liveswitch.conference.media.UserMedia

interface SharedScreenUpdateListener {

    fun onSharedScreenUpdated(screenVideo: UserMedia?)
}
