/*
 * Serves Meet Now organization and representative state from reductor cursors, and turns requests
 * into dispatched actions, all gated by the enabled flag in the settings cursor. Read paths filter
 * their flows, or return an empty representatives state, while the feature is disabled. Reload
 * paths skip the dispatch when the feature is disabled or when a matching load is already marked
 * as reloading. Banner calls dispatch without these checks.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.MeetNowAttendeesAction
import com.brivivel.android.app.data.reductor.MeetNowFeatureState
import com.brivivel.android.app.data.reductor.MeetNowOrganizationsAction
import com.brivivel.android.app.data.reductor.MeetNowOrganizationsState
import com.brivivel.android.app.data.reductor.MeetNowRepresentativesState
import com.brivivel.android.app.data.reductor.MeetNowStatus
import com.brivivel.android.app.data.reductor.findFeatureState
import com.brivivel.android.app.model.settings.HubSettings
import com.brivivel.android.app.utils.asFlow
import com.yheriatovych.reductor.Cursor
import com.yheriatovych.reductor.Dispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class MeetNowProvider(private val dispatcher: Dispatcher,
                      private val meetNowOrganizationsCursor: Cursor<MeetNowOrganizationsState>,
                      private val meetNowRepresentativesCursor: Cursor<MeetNowRepresentativesState>,
                      private val settingsCursor: Cursor<HubSettings>) {


    /**
     * A null settings state or null meetNowSettings counts as disabled. The flag is read again on
     * each call, so the flow filters below apply the setting current at each emission.
     */
    fun isMeetNowEnabled(): Boolean = settingsCursor.state?.meetNowSettings?.enabled == true


    // -----------------------
    // Available Organizations
    // -----------------------
    fun meetOrganizationsUpdates(): Flow<MeetNowOrganizationsState> =
            meetNowOrganizationsCursor.asFlow()
                    .filter { isMeetNowEnabled() }

    /**
     * Maps each organizations snapshot to the entry for one feature id. Because it builds on
     * meetOrganizationsUpdates, it emits nothing while Meet Now is disabled.
     */
    fun meetFeatureUpdates(featureId: String): Flow<MeetNowFeatureState> =
            meetOrganizationsUpdates().map { it.findFeatureState(featureId) }

    fun reloadAvailableOrganizations(featureId: String) {
        if (isMeetNowEnabled()) {
            val state = meetNowOrganizationsCursor.state
            // Prevents a second LoadAvailable while this feature's entry is flagged reloading.
            // Other feature ids are not blocked by this check.
            if (!state.findFeatureState(featureId).reloading) {
                dispatcher.dispatch(MeetNowOrganizationsAction.LoadAvailable(featureId))
            }
        }
    }

    //---------------------
    // Representatives
    // --------------------
    fun getRepresentativesState(): MeetNowRepresentativesState =
            if (isMeetNowEnabled()) {
                meetNowRepresentativesCursor.state
            } else {
                // When disabled, a fresh default state replaces the stored one. Callers, including
                // reload, then never see stored representative data.
                MeetNowRepresentativesState()
            }

    /**
     * Snapshots for other organizations are dropped, so a screen showing organization "A" ignores
     * updates for "B".
     */
    fun meetRepresentativesUpdates(organizationId: String): Flow<MeetNowRepresentativesState> =
            meetNowRepresentativesCursor.asFlow()
                    .filter { isMeetNowEnabled() && it.organizationId == organizationId }

    fun reload(personaType: String, organizationFeatureId: String, organizationId: String) {
        val state = getRepresentativesState()
        if (isMeetNowEnabled()
                && !(state.organizationId == organizationId && state.status == MeetNowStatus.Reloading)) {
            // Any personaType other than "exhibitor" or "sponsor" throws. This happens only after
            // the guard passes, so an unsupported value returns silently while the feature is
            // disabled or already reloading.
            when (personaType) {
                "exhibitor" -> dispatcher.dispatch(MeetNowAttendeesAction.ReloadExhibitors(organizationFeatureId, organizationId))
                "sponsor" -> dispatcher.dispatch(MeetNowAttendeesAction.ReloadSponsors(organizationFeatureId, organizationId))
                else -> throw IllegalArgumentException("Unsupported personaType: $personaType")
            }
        }
    }

    // ----------
    // Banner
    // ----------

    fun hideBanner() = dispatcher.dispatch(MeetNowOrganizationsAction.HideBanner)

    /**
     * Dispatches RestoreBanner on every call, with no enabled check, unlike the reload methods.
     */
    fun checkBannerVisibility() = dispatcher.dispatch(MeetNowOrganizationsAction.RestoreBanner)
}
