/*
 * Presents one exhibitor's details screen: it keeps the exhibitor, its feature, a sponsored-ads
 * flag, a rating item creator and a Timer, and composes the details list from them on demand.
 * onAttach wires a conflated channel of old lists into a throttled diff pipeline that ends in the
 * view, then starts watching app config, exhibitor ads and representative updates, each of which
 * tells the view to invalidate. setExhibitor must run before onAttach, because the exhibitor id is
 * read at once there. detachView stops the timer and the channel before the base class lets go of
 * the view.
 */
package com.brivivel.android.app.mvp.sponsors

import android.content.Context
import com.brivivel.android.app.adapters.guide.details.DetailsItem
import com.brivivel.android.app.adapters.guide.details.ExhibitorDetailsComposer
import com.brivivel.android.app.adapters.guide.details.RatingItemCreator
import com.brivivel.android.app.analytics.keen.KeenHelper
import com.brivivel.android.app.dagger.annotations.EventId
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature
import com.brivivel.android.app.model.features.items.Booth
import com.brivivel.android.app.model.features.items.Exhibitor
import com.brivivel.android.app.model.features.items.FileItem
import com.brivivel.android.app.model.features.items.InteractiveMap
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow

internal class ExhibitorPresenterImpl(

        @EventId
        private val eventId: String?,

        private val context: Context,

        private val keenHelper: KeenHelper,

        private val appConfigsProvider: AppConfigsProvider,

        private val adsProvider: AdsProvider,

        internal val ratingProvider: RatingProvider,

        private val meetNowProvider: MeetNowProvider,

        private val attendeeProvider: UserAttendeeProvider

) : BasePresenterKt<ExhibitorPresenter.View>(), ExhibitorPresenter {

    /**
     * Set by setExhibitor, then replaced by the copy found in each new exhibitors feature;
     * ExhibitorsFeatureFlowCollector reads its id to match features.
     */
    internal lateinit var exhibitor: Exhibitor
    /**
     * Null until the first matching feature arrives; openRating does nothing while it is null.
     */
    private var exhibitorsFeature: ExhibitorsFeature? = null
    /**
     * True while the exhibitor's ad flow holds at least one ad; copied into every composed details
     * list.
     */
    private var hasSponsoredAds = false
    /**
     * Built without user ratings first, then replaced once ratingProvider's callback supplies
     * them.
     */
    private var ratingItemCreator: RatingItemCreator? = null
    /**
     * Periodic representatives reload, started in updateExhibitorDetails and cancelled in
     * detachView.
     */
    private var meetNowUpdater: Timer? = null
    /**
     * Created in onAttach, so updateExhibitorDetails(oldItems) and detachView rely on onAttach
     * having run first.
     */
    private lateinit var detailsUpdatesChannel: Channel<List<DetailsItem>>


    private fun checkRating(exhibitorsFeature: ExhibitorsFeature) {
        val isReviewAvailable = ratingProvider.isReviewAvailable(exhibitorsFeature)
        val isRatingAvailable = ratingProvider.isRatingAvailable(exhibitorsFeature)
        val showAverageRating = ratingProvider.showAverageRating(exhibitorsFeature)

        // The placeholder is built only once, so a list can be composed before any user rating
        // arrives; later feature updates keep the previous creator until the callback replaces it.
        if (ratingItemCreator == null) {
            ratingItemCreator = RatingItemCreator(
                    showReview = isReviewAvailable,
                    showRating = isRatingAvailable,
                    showAverageRating = showAverageRating
            )
        }

        // The callback swaps in a creator carrying briefcase as userRating and userRating as
        // overallRating; after checkRating the view is told to invalidate so the rating change can
        // reach the details list.
        launch {
            ratingProvider.checkRating(exhibitorsFeature, exhibitor.id()) { briefcase, userRating ->
                ratingItemCreator = RatingItemCreator(
                        showReview = isReviewAvailable,
                        showRating = isRatingAvailable,
                        showAverageRating = showAverageRating,
                        userRating = briefcase,
                        overallRating = userRating
                )
            }
            view?.onInvalidateExhibitorDetails()
        }
    }


    override fun setExhibitor(exhibitor: Exhibitor) {
        this.exhibitor = exhibitor
    }

    override fun download(file: FileItem) {
        keenHelper.reportFileView(file.id)
        Utils.downloadFileItem(file, context)
    }

    /**
     * Needs appStageConfig data and the exhibitor to be present. Example: with totalCount 8,
     * members are the first 5 representatives and hasMoreMembers is true; with totalCount exactly
     * 5 it is false.
     */
    internal fun createDetailsList() =
            ExhibitorDetailsComposer(context, appConfigsProvider.appStageConfig?.data()!!)
                    .apply {
                        this.hasSponsoredAds = this@ExhibitorPresenterImpl.hasSponsoredAds
                        me = attendeeProvider.attendee()
                        members = meetNowProvider.getRepresentativesState().representatives.take(5)
                        hasMoreMembers = meetNowProvider.getRepresentativesState().totalCount > 5
                        this.ratingItemCreator = this@ExhibitorPresenterImpl.ratingItemCreator
                    }
                    .compose(exhibitor)

    /**
     * Does nothing without an attached view; otherwise logs the booth as an object detail for this
     * exhibitor and opens the map fixed on that booth.
     */
    override fun openLocation(map: InteractiveMap, booth: Booth) {
        view?.let { view ->
            keenHelper.reportObjectDetails(
                    booth.featureId,
                    booth.type,
                    booth.id,
                    exhibitor.id(),
                    "object"
            )

            view.onOpenLocation(InteractiveMapParams.createFixedOnItem(map, booth.id, exhibitor))
        }
    }

    override fun openRating() {
        // Needs both a loaded exhibitors feature and an attached view; the feature id, exhibitor
        // id and exhibitor type identify what is rated.
        val exhibitsFeature = exhibitorsFeature ?: return
        val view = view ?: return

        view.onOpenRating(
                RateReviewParams(
                        featureId = exhibitsFeature.id(),
                        itemId = exhibitor.id(),
                        itemType = exhibitor.type()
                )
        )
    }

    /**
     * Starts three flows and a timer; each flow handler receives the view together with the value
     * and ends by invalidating the details.
     */
    private fun updateExhibitorDetails() {
        ExhibitorsFeatureFlow(appConfigsProvider.appConfigUpdatesFlow(), this).filterNotNull()
                .launchWithView { view, exhibitsFeature: ExhibitorsFeature ->
                    exhibitorsFeature = exhibitsFeature
                    // A match exists because ExhibitorsFeatureFlowCollector only emits features
                    // that list this exhibitor id.
                    exhibitor = exhibitsFeature.exhibitors().first { it.id() == exhibitor.id() }
                    // Rating settings are re-read on every feature update, after the new feature
                    // and exhibitor are stored.
                    checkRating(exhibitsFeature)
                    view.onDetailsUpdated(exhibitor)
                    view.onInvalidateExhibitorDetails()
                }

        // distinctUntilChanged means the view is invalidated only when ads go from none to some or
        // back, not for every new ad list.
        HasExhibitorsFlow(adsProvider.exhibitorAdsFlow(exhibitor)).distinctUntilChanged()
                .launchWithView { view, hasExhibitors: Boolean ->
                    hasSponsoredAds = hasExhibitors
                    view.onInvalidateExhibitorDetails()
                }

        // Only Idle representative states get through, and equal consecutive states are skipped,
        // so each distinct Idle state invalidates the details once.
        IdleStatusFlow(meetNowProvider.meetRepresentativesUpdates(exhibitor.id())).distinctUntilChanged()
                .launchWithView { view, _ ->
                    view.onInvalidateExhibitorDetails()
                }

        // Reloads the exhibitor's representatives right away and then every 10 seconds
        meetNowUpdater = Timer(false).apply {
            // TimerTask.run executes on the Timer's own thread, so reload and its reads of
            // exhibitor happen off the main thread.
            schedule(object : TimerTask() {
                override fun run() {
                    meetNowProvider.reload("exhibitor", exhibitor.featureId(), exhibitor.id())
                }
            }, 0L, 10000L)
        }


    }

    override fun onAttach() {
        // A fresh conflated channel per attach keeps only the newest unreceived old list, so
        // bursts of updateExhibitorDetails calls collapse into one.
        detailsUpdatesChannel = Channel(Channel.CONFLATED)

        // The channel output passes through throttleLatest(1000L) before DetailsDiffFlow composes
        // the new list, so each diff uses the presenter's state at collection time, not at offer
        // time.
        DetailsDiffFlow(detailsUpdatesChannel.receiveAsFlow().throttleLatest(1000L), this)
                .launchWithView(DetailsDiffHandler)

        // A single-event app's exhibitors have no event id, but its settings rate them all the same.
        updateExhibitorDetails()
    }

    override fun detachView() {
        // The timer is cancelled first so no reload runs after detach, then the channel so no
        // further old lists are taken in, before the base class detaches the view.
        meetNowUpdater?.cancel()
        detailsUpdatesChannel.cancel()
        super.detachView()
    }

    /**
     * Entry point for the view: its current items become the old side of the next diff, and a
     * still pending list is replaced rather than queued.
     */
    override fun updateExhibitorDetails(oldItems: List<DetailsItem>) {
        detailsUpdatesChannel.safeOffer(oldItems)
    }
}
