/*
 * Contract for a social panel: the presenter takes an attendee and reports its connected networks,
 * and the view opens a chosen network's profile URL.
 */
package com.brivivel.android.app.mvp.attendees

import com.brivivel.android.app.model.SocialNetwork
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.mvp.Presenter

interface AttendeeSocialPanelPresenter : Presenter<AttendeeSocialPanelPresenter.View> {

  fun updateSocialInfo(attendee: Attendee)

  fun showProfile(network: SocialNetwork)

  interface View {
    fun onSocialInfoReceived(networks: Set<SocialNetwork>)
    fun onOpenSocialProfile(profileUrl: String)
  }
}
