/*
 * Declares the contract between a sponsor screen and its presenter: the presenter takes the
 * sponsor and user requests for location, rating and file downloads, and answers only through the
 * View callbacks, either with navigation parameters or with detail updates.
 */
package com.brivivel.android.app.mvp.sponsors

import com.brivivel.android.app.adapters.guide.details.DetailsDiffEvaluator
import com.brivivel.android.app.adapters.guide.details.DetailsItem
import com.brivivel.android.app.model.features.items.Booth
import com.brivivel.android.app.model.features.items.FileItem
import com.brivivel.android.app.model.features.items.InteractiveMap
import com.brivivel.android.app.model.features.items.Sponsor
import com.brivivel.android.app.mvp.Presenter
import com.brivivel.android.app.ui.navigation.params.InteractiveMapParams
import com.brivivel.android.app.ui.navigation.params.RateReviewParams

interface SponsorPresenter : Presenter<SponsorPresenter.View> {
    interface View {
        /**
         * The map parameters are typed on Sponsor, so the opened map is tied to this sponsor and
         * its booth.
         */
        fun onOpenLocation(locationParams: InteractiveMapParams<Sponsor>)
        fun onOpenRating(ratingParams: RateReviewParams)
        fun onInvalidateSponsorDetails()
        fun onSponsorDetailsUpdated(diff: DetailsDiffEvaluator)
        fun onDetailsUpdated(sponsor: Sponsor)
    }

    fun openLocation(map: InteractiveMap, booth: Booth)
    fun openRating()
    fun setSponsor(sponsor: Sponsor)
    fun download(file: FileItem)
    /**
     * Takes the items the view currently shows; the matching callback delivers a
     * DetailsDiffEvaluator rather than a full list.
     */
    fun updateSponsorDetails(oldItems: List<DetailsItem>)
}
