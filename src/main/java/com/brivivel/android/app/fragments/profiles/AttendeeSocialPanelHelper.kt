/*
 * Wires the three social-network icons in an attendee profile panel to one click callback, and
 * shows only the icons for networks the attendee has connected. The constructor looks up the three
 * ImageViews once and gives each its own listener, tagged with a fixed index that is turned back
 * into a SocialNetwork when the icon is clicked. update decides whether the whole panel is shown,
 * then hands each icon's visibility to updateButtonState.
 */
package com.brivivel.android.app.fragments.profiles

import android.view.View
import android.widget.ImageView
import com.brivivel.android.app.R
import com.brivivel.android.app.model.SocialNetwork

class AttendeeSocialPanelHelper(private val socialPanel: View) {

    /**
     * Read when a click happens, not when the listeners are attached, so it can be set or replaced
     * at any time after construction; while it is null, clicks do nothing.
     */
    var onSocialButtonClick: ((SocialNetwork) -> Unit)? = null

    private val facebookButton: ImageView = socialPanel.findViewById(R.id.attendee_facebook)
    private val twitterButton: ImageView = socialPanel.findViewById(R.id.attendee_twitter)
    private val linkedinkButton: ImageView = socialPanel.findViewById(R.id.attendee_linkedin)

    init {
        // The indexes 0, 1 and 2 must match the branches in onClick, which map them to facebook,
        // twitter and linkedin.
        facebookButton.setOnClickListener(SocialButtonClickListener(0, this))
        twitterButton.setOnClickListener(SocialButtonClickListener(1, this))
        linkedinkButton.setOnClickListener(SocialButtonClickListener(2, this))
    }

    private class SocialButtonClickListener(val index: Int, val helper: AttendeeSocialPanelHelper) : View.OnClickListener {
        override fun onClick(view: View?) {
            when(index) {
                0 -> helper.onSocialButtonClick?.invoke(SocialNetwork.facebook)
                1 -> helper.onSocialButtonClick?.invoke(SocialNetwork.twitter)
                2 -> helper.onSocialButtonClick?.invoke(SocialNetwork.linkedin)
            }
        }
    }

    private fun updateButtonState(network: SocialNetwork, connectedNetworks: Set<SocialNetwork>) {
        // For example, with connectedNetworks = {twitter}, twitter becomes VISIBLE while facebook
        // and linkedin become GONE.
        val visibility = if (connectedNetworks.contains(network))
            View.VISIBLE
        else
            View.GONE
        when (network) {
            SocialNetwork.facebook -> facebookButton.visibility = visibility
            SocialNetwork.twitter -> twitterButton.visibility = visibility
            SocialNetwork.linkedin -> linkedinkButton.visibility = visibility
        }
    }

    fun update(connectedNetworks: Set<SocialNetwork>) {
        // An empty set hides the whole panel and leaves each icon with the visibility set by the
        // previous call.
        if (connectedNetworks.isEmpty()) {
            socialPanel.visibility = View.GONE
        } else {
            socialPanel.visibility = View.VISIBLE

            updateButtonState(SocialNetwork.facebook, connectedNetworks)
            updateButtonState(SocialNetwork.twitter, connectedNetworks)
            updateButtonState(SocialNetwork.linkedin, connectedNetworks)
        }
    }
}
