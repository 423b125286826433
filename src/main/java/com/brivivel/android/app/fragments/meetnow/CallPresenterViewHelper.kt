/*
 * Matches LiveSwitch presenters to a list of attendees by id in order to fill their avatar and
 * name views. Both update overloads go through updatePresenterView. It runs the found branch with
 * the matching attendee, or a fallback branch that uses only the presenter's own name. Until
 * presenters is assigned, every presenter takes the fallback.
 */
package com.brivivel.android.app.fragments.meetnow

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.utils.AvatarLoader
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.liveswitch.LiveSwitchUser
import com.brivivel.liveswitch.view.PresenterViewHelper

/**
 * Auxiliary class which matches exposed call participants with retrieved attendees by id.
 * Will redirect their logos to the desired destination.
 */
class CallPresenterViewHelper(context: Context) : PresenterViewHelper {

    /**
     * Avatar loads use the application context rather than the context that was passed in.
     */
    private val appContext = context.applicationContext
    var presenters: List<Attendee> = emptyList()

    override fun update(
            presenter: LiveSwitchUser.LiveSwitchPresenter,
            presenterIcon: ImageView
    ) = updatePresenterView(presenter, {
        update(presenterIcon, it)
    }, {
        update(presenterIcon, presenter.presenterName)
    })

    override fun update(
            presenter: LiveSwitchUser.LiveSwitchPresenter,
            presenterName: TextView,
            presenterIcon: ImageView
    ) = updatePresenterView(presenter, {
        update(presenterIcon, it)
        // An attendee whose safe name is empty still shows the presenter's name.
        presenterName.text = it.getSafeName().takeIf { name -> name.isNotEmpty() } ?: presenter.presenterName
    }, {
        update(presenterIcon, presenter.presenterName)
        presenterName.text = presenter.presenterName
    })

    private inline fun updatePresenterView(
            presenter: LiveSwitchUser.LiveSwitchPresenter,
            onFound: (Attendee) -> Unit,
            onNotFound: () -> Unit
    ) {
        // The first attendee with a matching id wins. Because also returns that attendee,
        // onNotFound runs only when there is no match.
        presenters.find { it.id() == presenter.presenterId }
                ?.also(onFound)
                ?: onNotFound()
    }

    private fun update(view: ImageView, attendee: Attendee) {
        view.visibility = View.VISIBLE
        AvatarLoader.with(appContext).forItem(attendee).resize(56.dpToPx()).into(view)
    }

    private fun update(view: ImageView, name: String) {
        // A blank name hides the icon instead of loading an avatar.
        if (name.isBlank()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            AvatarLoader.with(appContext).forItem(name).resize(56.dpToPx()).into(view)
        }
    }
}
