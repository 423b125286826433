/*
 * Defines the contract between an exhibitor detail screen and its presenter. The presenter is
 * given an exhibitor through setExhibitor. The View callbacks let it push detail changes either as
 * a diff evaluator or as a full invalidation. They also let it answer rating and location requests
 * by handing navigation parameters back to the View.
 */
package com.brivivel.android.app.mvp.sponsors

import com.brivivel.android.app.adapters.guide.details.DetailsDiffEvaluator
import com.brivivel.android.app.adapters.guide.details.DetailsItem
import com.brivivel.android.app.model.features.items.Booth
import com.brivivel.android.app.model.features.items.Exhibitor
import com.brivivel.android.app.model.features.items.FileItem
import com.brivivel.android.app.model.features.items.InteractiveMap
import com.brivivel.android.app.mvp.Presenter
import com.brivivel.android.app.ui.navigation.params.InteractiveMapParams
import com.brivivel.android.app.ui.navigation.params.RateReviewParams

interface ExhibitorPresenter : Presenter<ExhibitorPresenter.View> {

    interface View {

        fun onExhibitorDetailsUpdated(diffEvaluator: DetailsDiffEvaluator)

        fun onInvalidateExhibitorDetails()

        fun onDetailsUpdated(exhibitor: Exhibitor)

        fun onOpenRating(ratingParams: RateReviewParams)

        fun onOpenLocation(locationParams: InteractiveMapParams<Exhibitor>)
    }

    fun setExhibitor(exhibitor: Exhibitor)
    /**
     * Takes the items the view currently shows, so that updates can be computed against them.
     */
    fun updateExhibitorDetails(oldItems: List<DetailsItem>)

    fun openRating()
    fun download(file: FileItem)

    fun openLocation(map: InteractiveMap, booth: Booth)
}
