/*
 * Closes the session activity stream fragment when its view is clicked, by calling the fragment's
 * closeFragment method.
 */
package com.brivivel.android.app.fragments.schedule.activity

import android.view.View

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings

internal class CloseClickListener(
        colors: AppearanceSettings.Colors,
        private val activityStreamFragment: SessionActivityStreamFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        activityStreamFragment.closeFragment()
    }
}
