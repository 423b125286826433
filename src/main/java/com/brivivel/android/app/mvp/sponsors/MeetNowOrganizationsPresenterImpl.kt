/*
 * Pushes Meet Now state to the view from three provider flows and reloads organizations
 * periodically. Settings updates report Meet Now disabled when its flag turns false, finished
 * feature updates deliver the available organizations, and organization updates toggle the banner.
 * A timer reloads organizations for the current feature every ten seconds until detachView cancels
 * it. setFeature must run before onAttach, since featureId is read there and on each tick.
 */
package com.brivivel.android.app.mvp.sponsors

import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.datasets.AppSettingsProvider
import com.brivivel.android.app.providers.datasets.MeetNowProvider
import java.util.Timer
import kotlin.concurrent.timer
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class MeetNowOrganizationsPresenterImpl(
    private val meetNowProvider: MeetNowProvider,
    private val settingsProvider: AppSettingsProvider
) : BasePresenterKt<MeetNowOrganizationsPresenter.View>(),
        MeetNowOrganizationsPresenter {

    private var meetNowUpdater: Timer? = null
    private lateinit var featureId: String

    /**
     * Only the disabled case acts: for settings emitting true, true, false, the view sees true
     * then false after distinctUntilChanged, and only false hides the banner and reports Meet Now
     * disabled.
     */
    object BannerToggleAction : (MeetNowOrganizationsPresenter.View, Boolean) -> Unit {
        override fun invoke(view: MeetNowOrganizationsPresenter.View, isEnabled: Boolean) =
                when (isEnabled) {
                    true -> Unit
                    false -> {
                        view.onMeetNowBanner(false)
                        view.onMeetNowDisabled()
                    }
                }
    }

    object MeetNowEnabledAction : (MeetNowOrganizationsPresenter.View, List<String>) -> Unit {
        override fun invoke(view: MeetNowOrganizationsPresenter.View, organizations: List<String>) {
            view.onMeetNowEnabled(organizations)
        }
    }

    object BannerVisibilityAction : (MeetNowOrganizationsPresenter.View, Boolean) -> Unit {
        override fun invoke(view: MeetNowOrganizationsPresenter.View, showBanner: Boolean) {
            view.onMeetNowBanner(showBanner)
        }
    }

    override fun onAttach() {
        settingsProvider.settingsUpdatesFlow()
                .map { it.settings()?.meetNowSettings?.enabled ?: false }.distinctUntilChanged()
                .launchWithView(BannerToggleAction)

        meetNowProvider.meetFeatureUpdates(featureId)
                .filter { !it.reloading }
                .map {
                    // Snapshots flagged as reloading are dropped above, so the view only receives
                    // finished lists, and an equal list after a reload is not sent again.
                    it.availableOrganizations
                }.distinctUntilChanged().launchWithView(MeetNowEnabledAction)

        meetNowProvider.meetOrganizationsUpdates()
                .map { it.showBanner }.distinctUntilChanged()
                .launchWithView(BannerVisibilityAction)

        meetNowProvider.checkBannerVisibility()

        // Re-checks the available organizations every 10 seconds while attached.
        meetNowUpdater = timer(period = 10000L) {
            checkOrganizationsAvailability()
        }
    }

    override fun checkOrganizationsAvailability() {
        meetNowProvider.reloadAvailableOrganizations(featureId)
    }

    override fun detachView() {
        // Stopping the timer before the base detach ends the reloads; the timer thread is not a
        // daemon by default, so it would otherwise keep running.
        meetNowUpdater?.cancel()
        super.detachView()
    }

    override fun hideBanner() {
        meetNowProvider.hideBanner()
    }

    override fun setFeature(featureId: String) {
        this.featureId = featureId
    }
}
