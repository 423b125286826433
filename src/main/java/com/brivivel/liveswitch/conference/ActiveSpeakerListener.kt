/*
 * Told when the conference's active speaker changes; the presenter may be null.
 */
package com.brivivel.liveswitch.conference

interface ActiveSpeakerListener {

    fun onActiveSpeakerChanged(user: ConferenceUser.ConferencePresenter?)
}
