/*
 * Shows a sponsor's profile screen: a collapsing header with title, subtitle and image, a toolbar
 * with bookmark and notes actions, and a list of detail rows. The sponsor is read from the
 * fragment arguments when the view is created, handed to the sponsor and menu presenters, and used
 * to draw the header. Three presenters are attached in onStart and detached in onStop, and they
 * drive the screen through the View callbacks here: refreshing the list by diff, redrawing the
 * header or bookmark icon, or asking to open other screens. Row taps go to system intents,
 * presenter calls, or the download permission helper, whose explain prompt answers through
 * onActivityResult.
 */
package com.brivivel.android.app.fragments.guide

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.guide.details.DetailsAdapter
import com.brivivel.android.app.adapters.guide.details.DetailsDiffEvaluator
import com.brivivel.android.app.adapters.guide.details.DetailsItem
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.fragments.chat.showParticipantHasNotJoined
import com.brivivel.android.app.fragments.meetnow.MeetNowBottomSheet
import com.brivivel.android.app.fragments.meetnow.MeetNowMenuItem
import com.brivivel.android.app.fragments.note.NewNoteFragment
import com.brivivel.android.app.fragments.note.NotesFragment
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.attendee.OrganizationRepresentative
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.features.items.FileItem
import com.brivivel.android.app.model.features.items.Sponsor
import com.brivivel.android.app.mvp.meetnow.MeetNowActionsPresenter
import com.brivivel.android.app.mvp.sponsors.GuideItemMenuPresenter
import com.brivivel.android.app.mvp.sponsors.SponsorPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.AttendeeParams
import com.brivivel.android.app.ui.navigation.params.CreateConversationParams
import com.brivivel.android.app.ui.navigation.params.InteractiveMapParams
import com.brivivel.android.app.ui.navigation.params.MeetNowMembersParams
import com.brivivel.android.app.ui.navigation.params.MeetingParams
import com.brivivel.android.app.ui.navigation.params.PermissionsParams
import com.brivivel.android.app.ui.navigation.params.RateReviewParams
import com.brivivel.android.app.ui.navigation.params.SponsorParams
import com.brivivel.android.app.ui.navigation.params.SponsoredPostsParams
import com.brivivel.android.app.ui.navigation.transition.TransitionParams
import com.brivivel.android.app.ui.navigation.transition.slideUp
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.IntentUtils
import com.brivivel.android.app.utils.MenuTint
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindDrawable
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.images.PicassoProvider
import com.brivivel.android.app.utils.permissions.DownloadPermissionHelper
import com.brivivel.android.app.utils.permissions.ExplainPermissionsFragment
import com.brivivel.android.app.widget.decorators.DividerItemDecoration
import com.brivivel.android.app.widget.image.RoundedForegroundImageView
import com.yheriatovych.reductor.Cursor
import javax.inject.Inject

/**
 * Implements the View interface of all three injected presenters, so each presenter talks to this
 * one screen; injectMembers must run before any presenter field is read.
 */
class SponsorProfileFragment : BaseAppFragmentKt(), AppStageInjectable, ParametrizedFragment,
        SponsorPresenter.View, MeetNowActionsPresenter.View, GuideItemMenuPresenter.View {

    override fun getScreenName(): String? = "feature-item-sponsor"

    @Inject lateinit var presenter: SponsorPresenter
    @Inject lateinit var meetActionsPresenter: MeetNowActionsPresenter
    @Inject lateinit var menuPresenter: GuideItemMenuPresenter
    /**
     * Only the current value (state) is read, in setupToolbar and onBookmarkUpdated; colours are
     * applied at those moments and nowhere else.
     */
    @Inject lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    /**
     * Views are bound by id from fragment_sponsor_profile and can only be used once the fragment's
     * view exists.
     */
    private val motionLayout: MotionLayout by bindView(R.id.motion_layout)
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val imageView: RoundedForegroundImageView by bindView(R.id.guide_image_view)
    private val titleView: TextView by bindView(R.id.guide_title)
    private val titleBigView: TextView by bindView(R.id.guide_title_big)
    private val subtitleView: TextView by bindView(R.id.guide_subtitle)
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)

    private val dividerDrawable by bindDrawable<Drawable>(R.drawable.default_divider)
    private val iconForegroundDrawable by bindDrawable<Drawable>(R.drawable.fg_icon_rounded_border)

    /**
     * Holds the rows on display; its items list is the base the presenter diffs against and is
     * indexed by position in the divider decoration.
     */
    private val sponsorDetailsAdapter = DetailsAdapter()
    /**
     * Typed to FileItem so the file from a document row is what presenter::download receives once
     * permission is granted.
     */
    private val filedDownloadPermissionHelper = DownloadPermissionHelper<FileItem>()

    override fun getLayoutResource(): Int = R.layout.fragment_sponsor_profile

    override fun hideSystemToolbar() = true

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    /**
     * Both helper callbacks are set before the sponsor is loaded, so any document tap already has
     * a path. The arguments must hold a SponsorParams under "content_params": missing arguments or
     * params throw IllegalStateException, and another ContentParams subtype fails the cast.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupDetails()

        filedDownloadPermissionHelper.setOnExplainPermission(this::openPermissionPrompt)
        filedDownloadPermissionHelper.setOnPermissionGranted(presenter::download)

        val arguments = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val params = (arguments.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")) as SponsorParams
        // This runs before onStart attaches the presenters, so the sponsor is set by the time they
        // have a view.
        presenter.setSponsor(params.sponsor())
        menuPresenter.setMenuOwner(params.sponsor())

        // The header is drawn at once from the arguments; later refreshes arrive through
        // onDetailsUpdated.
        updateHeader(params.sponsor())
    }

    /**
     * Rating and review rows both open the rating flow; a booth row asks the presenter, which
     * answers with onOpenLocation; a document row goes through the permission helper, which either
     * calls openPermissionPrompt or presenter.download. Row kinds not listed do nothing here.
     */
    private fun onItemClick(item: DetailsItem) {
        when (item) {
            // SponsoredPostsItem is a single object, so it is matched by equality while the other
            // kinds are matched by type.
            DetailsItem.SponsoredPostsItem -> openSponsoredPosts()
            is DetailsItem.RatingItem -> presenter.openRating()
            is DetailsItem.ReviewItem -> presenter.openRating()
            is DetailsItem.PhoneItem -> IntentUtils.showDialer(context!!, item.phone)
            is DetailsItem.EmailItem -> IntentUtils.sendEmail(context!!, item.email)
            is DetailsItem.WebsiteItem -> IntentUtils.openBrowser(context!!, item.websiteUrl)
            is DetailsItem.BoothItem -> presenter.openLocation(item.map, item.booth)
            is DetailsItem.DocumentItem -> filedDownloadPermissionHelper.requestPermission(context!!, item.file)
            else -> {}
        }
    }

    override fun onStart() {
        super.onStart()

        presenter.attachView(this)
        menuPresenter.attachView(this)
        meetActionsPresenter.attachView(this)
    }

    /**
     * Detaches in the reverse order of onStart, before super.onStop.
     */
    override fun onStop() {
        meetActionsPresenter.detachView()
        menuPresenter.detachView()
        presenter.detachView()

        super.onStop()
    }

    /**
     * Passes the rows now on screen so the presenter can diff new rows against them; the result
     * comes back in onSponsorDetailsUpdated.
     */
    override fun onInvalidateSponsorDetails() {
        presenter.updateSponsorDetails(sponsorDetailsAdapter.items)
    }

    /**
     * The new list is put in place first, then the diff's change notifications are applied, so the
     * adapter's items match the positions those notifications refer to.
     */
    override fun onSponsorDetailsUpdated(diffEvaluator: DetailsDiffEvaluator) {
        sponsorDetailsAdapter.swap(diffEvaluator.newItems, false)
        diffEvaluator.applyDiff(sponsorDetailsAdapter)
    }

    /**
     * Colours are taken once from the cursor's current state; the back arrow is tinted with the
     * foreground colour and closes this fragment.
     */
    private fun setupToolbar() {
        val colors = colorsCursor.state
        toolbar.setBackgroundColor(colors.background())
        toolbar.navigationIcon = Utils.tintedDrawable(toolbar.context, R.drawable.ic_arrow_back, colors.foreground())
        toolbar.setNavigationOnClickListener { closeFragment() }

        with(toolbar) {
            inflateMenu(R.menu.menu_guide_item)
            // Returning true marks the menu click as handled; any other id returns false so it can
            // be handled elsewhere.
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.menu_bookmark -> {
                        menuPresenter.addBookmark()
                        true
                    }
                    R.id.menu_notes -> {
                        menuPresenter.addNote()
                        true
                    }
                    else -> false
                }
            }
        }

        titleView.setTextColor(colors.text())
        titleBigView.setTextColor(colors.text())
        subtitleView.setTextColor(colors.subtitle())

        // Runs after inflateMenu so the inflated icons get the foreground tint; onBookmarkUpdated
        // repeats it after changing the icon.
        MenuTint.colorIcons(toolbar, colors.foreground())
    }

    private fun setupDetails() {
        imageView.foreground = iconForegroundDrawable
        imageView.isOval = false
        // Both the start and end constraint sets of the motion layout get the same 3:2 ratio, so
        // the image keeps that shape through the whole transition, e.g. 300 px wide gives 200 px
        // high. A missing constraint set is skipped by the safe call.
        motionLayout.getConstraintSet(R.id.start)?.setDimensionRatio(imageView.id, "3:2")
        motionLayout.getConstraintSet(R.id.end)?.setDimensionRatio(imageView.id, "3:2")

        sponsorDetailsAdapter.socialClickListener = { IntentUtils.openBrowser(recyclerView.context!!, it) }
        sponsorDetailsAdapter.itemClickListener = this::onItemClick
        sponsorDetailsAdapter.representativeListener = ::onOpenAttendee
        sponsorDetailsAdapter.meetRepresentativeListener = meetActionsPresenter::startMeeting
        sponsorDetailsAdapter.seeAllMeetNowListener = ::onSeeAllMeetNow

        recyclerView.adapter = sponsorDetailsAdapter
        // Rows of the listed kinds get a divider on their top edge and all others get none. Items
        // are looked up by adapter position, which relies on the adapter's list matching the
        // positions RecyclerView reports.
        recyclerView.addItemDecoration(DividerItemDecoration(dividerDrawable, object : DividerItemDecoration.DividerTolerance {
            override fun needToDraw(position: Int, nextPosition: Int): DividerItemDecoration.Edge {
                val item = sponsorDetailsAdapter.items[position]

                return when (item) {
                    DetailsItem.SponsoredPostsItem -> DividerItemDecoration.Edge.TOP
                    is DetailsItem.RatingItem -> DividerItemDecoration.Edge.TOP
                    is DetailsItem.ReviewItem -> DividerItemDecoration.Edge.TOP
                    is DetailsItem.SocialItem -> DividerItemDecoration.Edge.TOP
                    is DetailsItem.PhoneItem -> DividerItemDecoration.Edge.TOP
                    is DetailsItem.EmailItem -> DividerItemDecoration.Edge.TOP
                    is DetailsItem.WebsiteItem -> DividerItemDecoration.Edge.TOP
                    else -> DividerItemDecoration.Edge.NOTHING
                }
            }
        }))
    }

    /**
     * As in the other navigation methods, the switcher is fetched outside runCatching, and the
     * Result is discarded, so anything thrown by switchContent is dropped and the screen simply
     * stays put.
     */
    override fun onOpenRating(ratingParams: RateReviewParams) {
        val switcher = contentSwitcher()
        runCatching {
            val type = ContentTypes.RATE_OR_REVIEW
            switcher.switchContent(SwitcherParams.Producer.create(type, ratingParams))
        }
    }

    override fun onOpenLocation(locationParams: InteractiveMapParams<Sponsor>) {
        val switcher = contentSwitcher()
        runCatching {
            val type = ContentTypes.INTERACTIVE_MAP
            switcher.switchContent(SwitcherParams.Producer.create(type, locationParams))
        }
    }

    /**
     * Called by the download helper when an explanation must be shown before the storage
     * permission is asked for.
     */
    private fun openPermissionPrompt(permissionParams: PermissionsParams) {
        val switcher = contentSwitcher()
        runCatching {
            val type = ContentTypes.EXPLAIN_PERMISSIONS
            // The result comes back through onActivityResult to the permission helper
            switcher.switchContent(SwitcherParams.Producer.create(type, permissionParams, requestCode = ExplainPermissionsFragment.REQUEST_CODE_GRANT_PERMISSIONS_PROMPT))
        }
    }

    /**
     * The helper returns true only when the result belongs to its own prompt; then it consumes it
     * and the base class never sees it, otherwise the result goes on to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!filedDownloadPermissionHelper.verifyExplainResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The sponsor is read from the arguments again rather than kept in a field; because the throws
     * are inside runCatching, missing arguments make the tap do nothing.
     */
    private fun openSponsoredPosts() {
        val switcher = contentSwitcher()
        runCatching {
            val type = ContentTypes.SPONSORED_POSTS
            val arguments = arguments ?: throw IllegalStateException("Fragment arguments is empty")
            val params = (arguments.getParcelable<ContentParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found")) as SponsorParams
            switcher.switchContent(SwitcherParams.Producer.create(type, SponsoredPostsParams(params.sponsor().id())))
        }
    }

    /**
     * Only the representative's id is passed on; the attendee screen opens with a slide-up
     * transition.
     */
    private fun onOpenAttendee(attendee: OrganizationRepresentative) {
        val switcher = contentSwitcher()
        runCatching {
            val type = ContentTypes.ATTENDEE
            val params = AttendeeParams.create(attendee.id)
            switcher.switchContent(SwitcherParams.Producer.create(type, params,
                    TransitionParams.buildActivityTransition().slideUp()))
        }
    }

    private fun onSeeAllMeetNow() {
        val switcher = contentSwitcher()
        runCatching {
            val type = ContentTypes.MEET_NOW_MEMBERS
            // If arguments are null the elvis throws "Fragment arguments is empty", and if the
            // params are missing the inner throw fires first; both are caught by runCatching, so
            // nothing opens.
            val membersParams = arguments
                    ?.let {
                        (it.getParcelable<ContentParams>("content_params")
                                ?: throw IllegalStateException("Parameters not found")) as SponsorParams
                    }
                    ?.let { MeetNowMembersParams.create(it.sponsor()) }
                    ?: throw IllegalStateException("Fragment arguments is empty")
            switcher.switchContent(SwitcherParams.Producer.create(type, membersParams))
        }
    }

    override fun onStartConversation(participant: ChatParticipant) {
        val switcher = contentSwitcher()
        runCatching {
            val type = ContentTypes.CREATE_CONVERSATION
            // The conversation is created with a list holding just this one participant.
            switcher.switchContent(SwitcherParams.Producer.create(type, CreateConversationParams(listOf(participant))))
        }
    }

    override fun onAttendeeNotJoined() {
        // Uses context!!, so it needs the fragment to be attached when the presenter calls it.
        MaterialDialog.Builder(context!!).showParticipantHasNotJoined()
    }

    override fun onStartVideoCall(attendee: Attendee) {
        val switcher = contentSwitcher()
        runCatching {
            val type = ContentTypes.MEET_NOW_PRE_MEETING
            val arguments = arguments ?: throw IllegalStateException("Fragment arguments is empty")
            val sponsorParams = (arguments.getParcelable<ContentParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found")) as SponsorParams
            // Pairs the sponsor's id from the arguments with the chosen attendee; the screen opens
            // with a slide-up transition.
            val params = MeetingParams(sponsorParams.sponsor().id(), attendee)
            switcher.switchContent(SwitcherParams.Producer.create(type, params,
                    TransitionParams.buildActivityTransition().slideUp()))
        }
    }

    override fun onStartMeeting(menu: ArrayList<MeetNowMenuItem>) {
        // The sheet's item selection is routed back to meetActionsPresenter.onMeetAction;
        // fragmentManager!! needs the fragment to be attached.
        MeetNowBottomSheet.show(fragmentManager!!, menu).onItemClick = meetActionsPresenter::onMeetAction
    }

    override fun onBookmarkUpdated(isBookmarked: Boolean) {
        val colors = colorsCursor.state
        val menuItem = toolbar.menu.findItem(R.id.menu_bookmark)
        // Icon and title are switched together, so the title always describes the action the icon
        // now offers.
        menuItem.setIcon(if (isBookmarked) R.drawable.ic_bookmark_active else R.drawable.ic_bookmark)
        menuItem.title = context!!.getString(if (isBookmarked) R.string.remove_from_favorites else R.string.add_to_favorites)
        // setIcon installs an untinted drawable, so the toolbar icons are tinted again.
        MenuTint.colorIcons(toolbar, colors.foreground())
    }

    /**
     * Unlike the switcher-based methods, a missing argument here is not caught and the exception
     * leaves this callback. The notes fragment is built directly and handed to the activity.
     */
    override fun onOpenNotes() {
        val activity = baseActivity
        val sponsor = arguments
                ?.let {
                    (it.getParcelable<ContentParams>("content_params")
                            ?: throw IllegalStateException("Parameters not found")) as SponsorParams
                }
                ?.sponsor()
                ?: throw IllegalStateException("Fragment arguments is empty")
        activity.switchContent(NotesFragment.newInstance(baseActivity, sponsor))
    }

    override fun onCreateNote() {
        val activity = baseActivity
        // Same sponsor lookup as onOpenNotes; it throws the same way if the arguments or params
        // are missing.
        val sponsor = arguments
                ?.let {
                    (it.getParcelable<ContentParams>("content_params")
                            ?: throw IllegalStateException("Parameters not found")) as SponsorParams
                }
                ?.sponsor()
                ?: throw IllegalStateException("Fragment arguments is empty")
        activity.switchContent(NewNoteFragment.newInstanceCreateNote(baseActivity, sponsor))
    }

    override fun onDetailsUpdated(sponsor: Sponsor) {
        updateHeader(sponsor)
    }

    /**
     * A null or blank subtitle hides its view with GONE, so no space is kept for it.
     */
    private fun updateHeader(sponsor: Sponsor) {
        with(sponsor) {
            titleView.text = title
            titleBigView.text = title
            if (!subtitle.isNullOrBlank()) {
                subtitleView.text = sponsor.subtitle
                subtitleView.visibility = View.VISIBLE
            } else {
                subtitleView.visibility = View.GONE
            }
        }

        // Width 0 in resize keeps the image's aspect ratio while matching the view's layout
        // height, e.g. a 600x300 icon with a 200 px height becomes 400x200. The same placeholder
        // is shown while loading and on failure.
        PicassoProvider.get()
                .load(sponsor.iconUrl)
                .placeholder(R.drawable.placeholder_organization)
                .error(R.drawable.placeholder_organization)
                .resize(0, imageView.layoutParams.height)
                .into(imageView)
    }
}
