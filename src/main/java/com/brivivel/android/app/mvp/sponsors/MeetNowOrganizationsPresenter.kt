package com.brivivel.android.app.mvp.sponsors

import com.brivivel.android.app.mvp.Presenter

/**
 * The meet-now banner and the organizations open to meet now, over a sponsors or exhibitors list.
 */
interface MeetNowOrganizationsPresenter : Presenter<MeetNowOrganizationsPresenter.View> {

    interface View {

        fun onMeetNowBanner(enabled: Boolean)

        fun onMeetNowEnabled(exhibitorIdsAllowed: List<String>)

        fun onMeetNowDisabled()
    }

    fun setFeature(featureId: String)

    fun checkOrganizationsAvailability()

    fun hideBanner()
}
