/*
 * Destroys the remote media of the given UserMedia when invoked.
 */
package com.brivivel.liveswitch.conference.media

import fm.liveswitch.IAction0

class ClearMediaAction(private val media: UserMedia) : IAction0 {
    override fun invoke() {
        media.remoteMedia.destroy()
    }
}
