/*
 * Streams sponsor ads for one exhibitor or sponsor. Each list from the ads dataset is filtered to
 * that target, minus targets hidden through AdsHideBriefcase records in the briefcase store.
 * Surviving ads get their entities rebuilt with the requested target. Hidden targets are read from
 * the briefcase cursor only when the dataset emits, so a change that only hides a target is not
 * reflected until the next ads emission.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.meta.Briefcases
import com.brivivel.android.app.model.ads.AdsTarget
import com.brivivel.android.app.model.ads.Advertisement
import com.brivivel.android.app.model.briefcase.AdsHideBriefcase
import com.brivivel.android.app.model.features.items.Exhibitor
import com.brivivel.android.app.model.features.items.Sponsor
import com.brivivel.android.app.utils.asFlow
import com.yheriatovych.reductor.Cursor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AdsProvider(
    private val briefcaseCursor: Cursor<Briefcases.State>,
    private val adsReactiveDataset: SponsorAdsReactiveDataset
) {

    /**
     * Because kept ads must have targetId equal to adsTarget.id, the hidden check amounts to
     * asking whether adsTarget.id itself is hidden, in which case the list is empty.
     */
    private fun getAdsFlow(adsTarget: AdsTarget): Flow<List<Advertisement>> =
            adsReactiveDataset
                .updates
                .asFlow()
                .map { advertisements ->
                    getHiddenAds().let { hiddenTargets ->
                        advertisements
                            .filter { it.targetId() == adsTarget.id && !hiddenTargets.contains(it.targetId()) }
                            .map { it
                                .toBuilder()
                                .entities(Advertisement.Entities.create(it.entities().defaultTargetNode(), adsTarget))
                                .build()
                            }
                    }
                }

    /**
     * Returns a list of target ids, one per AdsHideBriefcase, so a target may appear more than
     * once.
     */
    internal fun getHiddenAds() = briefcaseCursor
        .state
        .briefcases()
        .filterIsInstance<AdsHideBriefcase>()
        .map { it.attrs().targetId() }

    fun exhibitorAdsFlow(exhibitor: Exhibitor): Flow<List<Advertisement>> = getAdsFlow(exhibitor)

    fun sponsorAdsFlow(sponsor: Sponsor): Flow<List<Advertisement>> = getAdsFlow(sponsor)
}
