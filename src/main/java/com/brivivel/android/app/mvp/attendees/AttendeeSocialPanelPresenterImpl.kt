/*
 * Finds which social networks an attendee has connected and opens a chosen network's profile.
 * updateSocialInfo stores the attendee that showProfile reads, so showProfile does nothing before
 * the first update.
 */
package com.brivivel.android.app.mvp.attendees

import com.brivivel.android.app.model.SocialNetwork
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.datasets.AppSettingsProvider
import com.brivivel.android.app.utils.social.SocialMetadataHelper
import kotlinx.coroutines.launch

class AttendeeSocialPanelPresenterImpl(
    private val socialMetadataHelper: SocialMetadataHelper,
    private val appSettingsProvider: AppSettingsProvider)
  : BasePresenterKt<AttendeeSocialPanelPresenter.View>(),
    AttendeeSocialPanelPresenter {

  // region attendee

  private var attendee: Attendee? = null

  // endregion attendee

  override fun showProfile(network: SocialNetwork) {
    val profileUrl = attendee?.let {
      socialMetadataHelper.getSocialProfileUrl(it.profile(), network)
    }

    // Nothing opens when no attendee is stored or the helper finds no URL.
    if (profileUrl != null) {
      view?.onOpenSocialProfile(profileUrl)
    }
  }

  override fun updateSocialInfo(attendee: Attendee) {
    this.attendee = attendee

    // Dispatched to the main thread under the presenter's job, so a later attach or detach cancels
    // it if it has not run yet.
    launch {
      val profile = attendee.profile()
      // A null profile gives an empty set.
      val networks = profile?.let {
        SocialNetwork.values().asSequence()
            .filter { SocialNetwork.isEnabled(it, appSettingsProvider.hubSettings) }
            .filter(profile::isConnectedTo)
            .toSet()
      }.orEmpty()

      view?.onSocialInfoReceived(networks)
    }
  }

}
