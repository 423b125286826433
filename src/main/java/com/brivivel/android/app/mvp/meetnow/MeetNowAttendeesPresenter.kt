package com.brivivel.android.app.mvp.meetnow

import com.brivivel.android.app.adapters.meetnow.MeetNowDiffEvaluator
import com.brivivel.android.app.adapters.meetnow.MeetNowListItem
import com.brivivel.android.app.mvp.Presenter

/**
 * The representatives of one organization that can be called now.
 */
interface MeetNowAttendeesPresenter : Presenter<MeetNowAttendeesPresenter.View> {

    fun setOrganization(personaType: String, organizationFeatureId: String, organizationId: String)

    fun reload()

    /**
     * oldItems are the items on screen, which the next diff starts from.
     */
    fun updateAttendees(oldItems: List<MeetNowListItem>)

    interface View {

        fun onAttendeesUpdated(diffEvaluator: MeetNowDiffEvaluator)

        fun onInvalidateAttendees()

        fun onReloading(reloading: Boolean)
    }
}
