/*
 * Presents one sponsor's details screen by composing a list of detail items from config, ads,
 * rating and meet-now data, then diffing it against the list the view currently shows. setSponsor
 * must run before onAttach, because attaching starts flows and a timer that read the sponsor. The
 * view sends its current items through updateSponsorDetails into a conflated channel. Each item is
 * diffed against a freshly composed list, and the result goes back to the view. The config, ads,
 * rating and meet-now sources only change shared fields and ask the view to invalidate. detachView
 * stops the timer and the channel.
 */
package com.brivivel.android.app.mvp.sponsors

import android.content.Context

import com.brivivel.android.app.adapters.guide.details.DetailsDiffEvaluator
import com.brivivel.android.app.adapters.guide.details.DetailsItem
import com.brivivel.android.app.adapters.guide.details.RatingItemCreator
import com.brivivel.android.app.adapters.guide.details.SponsorDetailsComposer
import com.brivivel.android.app.analytics.keen.KeenHelper
import com.brivivel.android.app.dagger.annotations.EventId
import com.brivivel.android.app.data.reductor.MeetNowStatus
import com.brivivel.android.app.model.config.sponsorsFeatures
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature
import com.brivivel.android.app.model.features.items.Booth
import com.brivivel.android.app.model.features.items.FileItem
import com.brivivel.android.app.model.features.items.InteractiveMap
import com.brivivel.android.app.model.features.items.Sponsor
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.datasets.AdsProvider
import com.brivivel.android.app.providers.datasets.AppConfigsProvider
import com.brivivel.android.app.providers.datasets.MeetNowProvider
import com.brivivel.android.app.providers.datasets.RatingProvider
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider
import com.brivivel.android.app.ui.navigation.params.InteractiveMapParams
import com.brivivel.android.app.ui.navigation.params.RateReviewParams
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.throttleLatest

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SponsorPresenterImpl
constructor(@EventId private val eventId: String?,
            private val context: Context,
            private val keenHelper: KeenHelper,
            private val appConfigsProvider: AppConfigsProvider,
            private val adsProvider: AdsProvider,
            private val ratingProvider: RatingProvider,
            private val meetNowProvider: MeetNowProvider,
            private val attendeeProvider: UserAttendeeProvider)
    : BasePresenterKt<SponsorPresenter.View>(), SponsorPresenter {
    // Set by setSponsor, then replaced by the matching copy from each config update; reading it
    // before setSponsor throws UninitializedPropertyAccessException.
    private lateinit var sponsor: Sponsor
    // Stays null until the first checkRating call; whatever value it holds is copied into each
    // composed list.
    private var ratingItemCreator: RatingItemCreator? = null
    private var sponsorsFeature: SponsorsFeature? = null
    private var hasSponsoredAds: Boolean = false

    private fun checkRating(feature: SponsorsFeature) {
        val isReviewAvailable = ratingProvider.isReviewAvailable(feature)
        val isRatingAvailable = ratingProvider.isRatingAvailable(feature)
        val showAverageRating = ratingProvider.showAverageRating(feature)
        // The first call builds a creator from the availability flags alone, so lists can be
        // composed before the rating fetch finishes.
        if (ratingItemCreator == null) {
            ratingItemCreator = RatingItemCreator(isReviewAvailable, isRatingAvailable, showAverageRating)
        }

        launch {
            // Later calls keep the old creator until this callback replaces it with one that also
            // carries the briefcase and rating.
            ratingProvider.checkRating(feature, sponsor.id()) { briefcase, rating ->
                ratingItemCreator = RatingItemCreator(
                        isReviewAvailable, isRatingAvailable, showAverageRating,
                        briefcase, rating)
            }

            // Runs after checkRating returns, so the invalidation that follows composes a list
            // with the new creator.
            view?.onInvalidateSponsorDetails()
        }
    }

    private var meetNowUpdater: Timer? = null

    // Throws NullPointerException if the stage config or its data is missing.
    private fun createDetailsList() =
            SponsorDetailsComposer(
                    context = context,
                    configDetails = appConfigsProvider.appStageConfig?.data()!!)
                    .apply {
                        this.hasSponsoredAds = this@SponsorPresenterImpl.hasSponsoredAds
                        this.me = attendeeProvider.attendee()
                        // Caps the shown members at five, e.g. a totalCount of 8 shows five
                        // members and sets hasMoreMembers, while a totalCount of exactly 5 leaves
                        // it false.
                        this.members = meetNowProvider.getRepresentativesState().representatives.take(5)
                        this.hasMoreMembers = meetNowProvider.getRepresentativesState().totalCount > 5
                        this.ratingItemCreator = this@SponsorPresenterImpl.ratingItemCreator
                    }
                    .compose(sponsor)

    private fun updateSponsorDetails() {
        appConfigsProvider
                .appConfigUpdatesFlow()
                .map { state -> state.appConfig()?.data()?.sponsorsFeatures() }
                .map { features -> features?.firstOrNull { it.sponsors().any { it.id() == sponsor.id() } } }
                .filterNotNull()
                .launchWithView { feature ->
                    this@SponsorPresenterImpl.sponsorsFeature = feature

                    // Cannot fail, because the feature was chosen by the same id predicate.
                    this@SponsorPresenterImpl.sponsor = feature.sponsors().first { it.id() == sponsor.id() }

                    checkRating(feature)
                    onDetailsUpdated(sponsor)
                    onInvalidateSponsorDetails()
                }

        adsProvider
                .sponsorAdsFlow(sponsor)
                .map { it.isNotEmpty() }
                .distinctUntilChanged()
                .launchWithView { hasSponsorAds ->
                    this@SponsorPresenterImpl.hasSponsoredAds = hasSponsorAds
                    onInvalidateSponsorDetails()
                }

        meetNowProvider
                .meetRepresentativesUpdates(sponsor.id())
                .filter { it.status == MeetNowStatus.Idle }
                .distinctUntilChanged()
                .launchWithView(MeetNowStateInvalidator)

        // Reloads the sponsor's meet-now representatives every 10 seconds
        meetNowUpdater = Timer()
        // The first run is immediate (delay 0) and runs on the Timer's own thread. Each run reads
        // the current sponsor field, so it follows replacements from config updates.
        meetNowUpdater?.schedule(object : TimerTask() {
            override fun run() {
                meetNowProvider.reload("sponsor", sponsor.featureId(), sponsor.id())
            }
        }, 0, 10000)
    }

    override fun onAttach() {
        // A new channel is needed on each attach because detachView cancels the previous one.
        // Conflation keeps only the newest pending list.
        detailsUpdatesChannel = Channel(Channel.CONFLATED)

        detailsUpdatesChannel
                .consumeAsFlow()
                .throttleLatest(1000L)
                .map {
                    // The diff is calculated here, before delivery, so the view receives a
                    // finished result.
                    DetailsDiffEvaluator(
                            oldItems = it,
                            newItems = createDetailsList())
                            .apply { this.calculate() }
                }
                .launchWithView(SponsorDetailsUpdateAction)

        // A single-event app's sponsors have no event id, but its settings rate them all the same.
        updateSponsorDetails()

    }

    override fun detachView() {
        // The timer is cancelled first so that no reload fires after detach; cancelling the
        // channel ends the details flow.
        meetNowUpdater?.cancel()
        detailsUpdatesChannel.cancel()
        super.detachView()
    }

    override fun download(file: FileItem) {
        keenHelper.reportFileView(file.id)
        Utils.downloadFileItem(file, context)
    }

    override fun openLocation(map: InteractiveMap, booth: Booth) {
        // Analytics are reported only while a view is attached.
        view?.apply {
            keenHelper.reportObjectDetails(booth.featureId, booth.type,
                    booth.id, sponsor.id(), "object")
            this.onOpenLocation(InteractiveMapParams.createFixedOnItem(map, booth.id, sponsor))
        }
    }

    override fun openRating() {
        // The field is copied to a local value for the null check; this does nothing until a
        // config update has supplied the feature.
        val feature = sponsorsFeature
        if (feature != null) {
            view?.onOpenRating(RateReviewParams(
                    feature.id(),
                    sponsor.id(),
                    sponsor.type()))
        }
    }

    override fun setSponsor(sponsor: Sponsor) {
        this.sponsor = sponsor
    }

    // Created in onAttach; calling updateSponsorDetails before onAttach throws.
    private lateinit var detailsUpdatesChannel: Channel<List<DetailsItem>>

    override fun updateSponsorDetails(oldItems: List<DetailsItem>) {
        // A list not yet taken from the conflated channel is replaced by this one.
        detailsUpdatesChannel.safeOffer(oldItems)
    }
}
