package com.brivivel.liveswitch.view

import android.widget.ImageView
import android.widget.TextView
import com.brivivel.liveswitch.LiveSwitchUser

/**
 * Fills a presenter's name and picture, which the app knows and the conference does not.
 */
interface PresenterViewHelper {

    fun update(presenter: LiveSwitchUser.LiveSwitchPresenter, presenterIcon: ImageView)

    fun update(presenter: LiveSwitchUser.LiveSwitchPresenter, presenterName: TextView, presenterIcon: ImageView)
}
