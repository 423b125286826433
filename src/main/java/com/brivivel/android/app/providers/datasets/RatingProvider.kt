/*
 * Decides what rating information a feature's item can show by combining hub settings and
 * briefcase state from the store with a remote content API. Every settings flag is looked up by
 * the feature's id and type. A null feature makes each check false. The user's own rating is read
 * from local briefcases, while the overall rating needs a suspending network call, so
 * `checkRating` must run in a coroutine.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.meta.Briefcases
import com.brivivel.android.app.model.Rating
import com.brivivel.android.app.model.briefcase.RatingBriefcase
import com.brivivel.android.app.model.features.base.Feature
import com.brivivel.android.app.model.settings.HubSettings
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.brivivel.android.app.providers.retroapi.api.ContentApi
import com.brivivel.android.app.utils.await
import com.yheriatovych.reductor.Cursor

class RatingProvider(rpcApi: RpcApi,
                     private val settingsCursor: Cursor<HubSettings>,
                     private val briefcaseCursor: Cursor<Briefcases.State>) {
    /**
     * `rpcApi` is assigned directly as a `ContentApi`, so `RpcApi` has to be a subtype of it.
     */
    private val contentApi: ContentApi = rpcApi

    /**
     * Suspends until the remote rating call completes. This is the only network access in the
     * class.
     */
    suspend fun getOverallRating(itemId: String): Rating = contentApi.rating(itemId).await()

    /**
     * Passes the user's rating to [block]; the overall rating is loaded only when star ratings are enabled.
     */
    suspend fun checkRating(feature: Feature?, itemId: String, block: (userRating: RatingBriefcase?, overallRating: Rating?) -> Unit) {
        // Three outcomes: stars off and reviews on gives (user rating, null); stars off and
        // reviews off gives (null, null); stars on gives both ratings, whatever the review flag
        // is.
        if (!isRatingAvailable(feature)) {
            if (isReviewAvailable(feature)) block(getUserRating(itemId), null)
            else block(null, null)
        } else {
            val userRating = getUserRating(itemId)
            // The network call is made only in this branch, so a feature without stars never
            // triggers it.
            val overallRating = getOverallRating(itemId)

            block(userRating, overallRating)
        }
    }

    /**
     * Scans every briefcase in the current state. If several rating briefcases target `itemId`,
     * the first in list order wins; with none, the result is null.
     */
    fun getUserRating(itemId: String): RatingBriefcase? = briefcaseCursor.state
            .briefcases()
            .filterIsInstance<RatingBriefcase>()
            .firstOrNull { it.attrs().targetId() == itemId }

    fun isRatingAvailable(feature: Feature?): Boolean {
        val hubSettings = settingsCursor.state
        // A null feature gives false through the elvis fallback, never a settings lookup.
        return feature?.let { hubSettings.allowStars(it.id(), it.type()) } ?: false
    }

    fun isReviewAvailable(feature: Feature?): Boolean {
        val hubSettings = settingsCursor.state
        return feature?.let { hubSettings.allowReview(it.id(), it.type()) } ?: false
    }

    fun isAnonymousRatingAllowed(feature: Feature?) = feature?.let {
        settingsCursor.state.allowAnonymous(it.id(), it.type())
    } ?: false

    fun showAverageRating(feature: Feature?) = feature?.let {
        settingsCursor.state.showAverage(it.id(), it.type())
    } ?: false
}
