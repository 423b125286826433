/*
 * Invoking it destroys the UserMedia's remote media.
 */
package com.brivivel.liveswitch.conference.media

import fm.liveswitch.IAction0

class DisconnectMediaAction(private val media: UserMedia) : IAction0 {
    override fun invoke() {
        media.remoteMedia.destroy()
    }
}
