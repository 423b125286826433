/*
 * Loads rating options for one item and saves the user's rating. setItem must run before onAttach,
 * which reads featureId and itemId while watching app config updates for the matching feature.
 * Each config containing that feature caches it and pushes the rating, review and anonymous flags
 * plus any existing user rating to the view. submit saves a rating briefcase only after a feature
 * has been cached.
 */
package com.brivivel.android.app.mvp.sponsors

import com.brivivel.android.app.dagger.annotations.BriefcaseEventId
import com.brivivel.android.app.model.briefcase.RatingBriefcase
import com.brivivel.android.app.model.features.base.Feature
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.persistance.BriefcaseHelper
import com.brivivel.android.app.providers.datasets.AppConfigsProvider
import com.brivivel.android.app.providers.datasets.RatingProvider
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class RatingPresenterImpl(
    @BriefcaseEventId private val briefcaseEventId: String,
    private val briefcaseHelper: BriefcaseHelper,
    private val appConfigsProvider: AppConfigsProvider,
    private val ratingProvider: RatingProvider
) : BasePresenterKt<RatingPresenter.View>(),
        RatingPresenter {

    /**
     * Stays null until a config containing featureId arrives; submit reports failure while it is
     * null.
     */
    private var feature: Feature? = null

    private lateinit var featureId: String

    private lateinit var itemId: String

    private lateinit var itemType: String

    override fun onAttach() {
        appConfigsProvider.appConfigUpdatesFlow()
                .map { it.appConfig()?.data()?.getFeatureById(featureId) }
                .filterNotNull()
                .launchWithView { feature: Feature ->
                    this@RatingPresenterImpl.feature = feature

                    val userRating: RatingBriefcase? = ratingProvider.getUserRating(itemId)

                    onUpdateView(
                            ratingProvider.isRatingAvailable(feature),
                            ratingProvider.isReviewAvailable(feature),
                            ratingProvider.isAnonymousRatingAllowed(feature),
                            userRating
                    )
                }
    }

    override fun setItem(featureId: String, itemId: String, itemType: String) {
        this.featureId = featureId
        this.itemId = itemId
        this.itemType = itemType
    }

    override fun submit(rating: Float, review: String, anonymously: Boolean) {
        feature?.let {
            briefcaseHelper.save(
                    RatingBriefcase.create(
                            itemId, itemType, rating, review, anonymously, briefcaseEventId
                    )
            )

            // With no view attached the let block yields null, so the elvis branch runs too,
            // though its view call is skipped as well.
            view?.onSubmitCompleted()
        } ?: view?.onSubmitFailed()
    }
}
