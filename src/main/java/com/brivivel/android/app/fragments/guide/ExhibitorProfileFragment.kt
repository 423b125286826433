/*
 * Shows one exhibitor's profile: a header with title, subtitle and image, a toolbar with bookmark
 * and notes actions, and a list of detail rows. onViewCreated reads ExhibitorParams from the
 * "content_params" argument, gives the exhibitor to the exhibitor and menu presenters, and draws
 * the header at once. The three presenters are attached in onStart and detached in reverse order
 * in onStop. While attached, they call back into the View methods here to refresh the header, the
 * bookmark icon and the rows, or to ask for navigation. Taps on rows go to a presenter, a system
 * intent or the content switcher. Document rows first pass through a download permission helper,
 * whose explanation screen reports back through onActivityResult.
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
import com.brivivel.android.app.model.features.items.Exhibitor
import com.brivivel.android.app.model.features.items.FileItem
import com.brivivel.android.app.mvp.meetnow.MeetNowActionsPresenter
import com.brivivel.android.app.mvp.sponsors.ExhibitorPresenter
import com.brivivel.android.app.mvp.sponsors.GuideItemMenuPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.AttendeeParams
import com.brivivel.android.app.ui.navigation.params.CreateConversationParams
import com.brivivel.android.app.ui.navigation.params.ExhibitorParams
import com.brivivel.android.app.ui.navigation.params.InteractiveMapParams
import com.brivivel.android.app.ui.navigation.params.MeetNowMembersParams
import com.brivivel.android.app.ui.navigation.params.MeetingParams
import com.brivivel.android.app.ui.navigation.params.PermissionsParams
import com.brivivel.android.app.ui.navigation.params.RateReviewParams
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

class ExhibitorProfileFragment : BaseAppFragmentKt(),
        AppStageInjectable,
        ParametrizedFragment,
        ExhibitorPresenter.View,
        MeetNowActionsPresenter.View,
        GuideItemMenuPresenter.View {

    /**
     * These views are looked up by id in R.layout.fragment_sponsor_profile. setupDetails changes
     * the start and end constraint sets of motionLayout.
     */
    private val motionLayout by bindView<MotionLayout>(R.id.motion_layout)
    private val toolbar by bindView<Toolbar>(R.id.toolbar)
    private val imageView by bindView<RoundedForegroundImageView>(R.id.guide_image_view)
    private val titleView by bindView<TextView>(R.id.guide_title)
    private val titleBigView by bindView<TextView>(R.id.guide_title_big)
    private val subtitleView by bindView<TextView>(R.id.guide_subtitle)
    private val recyclerView by bindView<RecyclerView>(R.id.recycler_view)

    /**
     * dividerDrawable is drawn by the row divider decoration. iconForegroundDrawable is laid over
     * the header image.
     */
    private val dividerDrawable by bindDrawable<Drawable>(R.drawable.default_divider)
    private val iconForegroundDrawable by bindDrawable<Drawable>(R.drawable.fg_icon_rounded_border)

    /**
     * injectMembers fills these lateinit fields. onViewCreated already uses presenter and
     * colorsCursor, so reading them before injection throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter: ExhibitorPresenter
    /**
     * Only the current state of this cursor is read, in setupToolbar and onBookmarkUpdated. Color
     * changes appear only when one of those runs.
     */
    @Inject lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>
    @Inject lateinit var menuPresenter: GuideItemMenuPresenter
    @Inject lateinit var meetActionsPresenter: MeetNowActionsPresenter

    /**
     * The adapter's items list is the list on screen. The presenter diffs new data against it, and
     * the divider decoration indexes into it.
     */
    private val exhibitorDetailsAdapter = DetailsAdapter()
    /**
     * onViewCreated connects this helper to openPermissionPrompt and presenter::download.
     * onItemClick passes it the file of each document row.
     */
    private val filedDownloadPermissionHelper = DownloadPermissionHelper<FileItem>()

    override fun getLayoutResource(): Int {
        return R.layout.fragment_sponsor_profile
    }

    override fun getScreenName() = "feature-item-exhibitor"
    /**
     * Returns true because this fragment inflates, colors and handles its own Toolbar in
     * setupToolbar.
     */
    override fun hideSystemToolbar() = true

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar menu and the adapter listeners are set up before the exhibitor reaches the
        // presenters. Later callbacks depend on them, such as onBookmarkUpdated looking up
        // menu_bookmark.
        setupToolbar()
        setupDetails()

        // Registered before any document row can be tapped, so the helper always has somewhere to
        // send both outcomes.
        filedDownloadPermissionHelper.setOnExplainPermission(::openPermissionPrompt)
        filedDownloadPermissionHelper.setOnPermissionGranted(presenter::download)

        // Missing arguments or a missing "content_params" throw IllegalStateException. Params of
        // another ContentParams type fail the cast with ClassCastException.
        val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val params = (args.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")) as ExhibitorParams
        presenter.setExhibitor(params.exhibitor())
        menuPresenter.setMenuOwner(params.exhibitor())
        // The header is drawn straight from the arguments so it shows before the presenter
        // delivers anything. onDetailsUpdated redraws it later.
        updateHeader(params.exhibitor())
    }

    override fun onStart() {
        super.onStart()
        // Attached only while started, so presenter callbacks never reach a stopped fragment.
        // onStop detaches the presenters in the reverse order.
        presenter.attachView(this)
        menuPresenter.attachView(this)
        meetActionsPresenter.attachView(this)
    }

    override fun onStop() {
        meetActionsPresenter.detachView()
        menuPresenter.detachView()
        presenter.detachView()
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // verifyExplainResult returns true when it consumed the result of the permission
        // explanation screen. Any other result goes on to the superclass.
        if (!filedDownloadPermissionHelper.verifyExplainResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDetailsUpdated(exhibitor: Exhibitor) {
        updateHeader(exhibitor)
    }

    override fun onExhibitorDetailsUpdated(diffEvaluator: DetailsDiffEvaluator) {
        // The backing list is replaced without notifying (false), and then applyDiff sends the
        // item-level change events. This keeps the adapter's data and its animations in step.
        exhibitorDetailsAdapter.swap(diffEvaluator.newItems, false)
        diffEvaluator.applyDiff(exhibitorDetailsAdapter)
    }

    override fun onInvalidateExhibitorDetails() {
        // The presenter asks for the rows on screen so it can build the next DetailsDiffEvaluator
        // against them.
        presenter.updateExhibitorDetails(exhibitorDetailsAdapter.items)
    }

    private fun onOpenAttendee(representative: OrganizationRepresentative) {
        // runCatching catches any exception thrown by switchContent and throws its Result away. A
        // failed switch therefore does nothing visible. contentSwitcher() itself is called outside
        // the catch.
        contentSwitcher().runCatching {
            switchContent(
                    SwitcherParams.create(
                            ContentTypes.ATTENDEE,
                            AttendeeParams.create(representative.id),
                            TransitionParams.buildActivityTransition().slideUp()))
        }
    }

    override fun onBookmarkUpdated(isBookmarked: Boolean) {
        val state = colorsCursor.state

        // The id comes from R.menu.menu_guide_item, which setupToolbar inflates in onViewCreated.
        // That happens before onStart attaches the presenter that calls this method.
        val bookmarkMenu = toolbar.menu.findItem(R.id.menu_bookmark)

        bookmarkMenu.setIcon(if (isBookmarked) R.drawable.ic_bookmark_active else R.drawable.ic_bookmark)
        bookmarkMenu.title = context!!.getString(
                if (isBookmarked) R.string.remove_from_favorites else R.string.add_to_favorites)

        // setIcon puts back an untinted resource drawable, so every menu icon is tinted again with
        // the foreground color on each update.
        MenuTint.colorIcons(toolbar, state.foreground())
    }

    override fun onOpenNotes() {
        // The exhibitor is read again from the arguments. This call is not wrapped in runCatching,
        // so missing arguments or params throw here.
        baseActivity.switchContent(NotesFragment.newInstance(
                baseActivity,
                arguments?.let {
                    val params = it.getParcelable<ContentParams>("content_params")
                            ?: throw IllegalStateException("Parameters not found")
                    (params as ExhibitorParams).exhibitor()
                } ?: throw IllegalStateException("Fragment arguments is empty")))
    }

    override fun onCreateNote() {
        baseActivity.switchContent(NewNoteFragment.newInstanceCreateNote(baseActivity,
                arguments?.let {
                    val params = it.getParcelable<ContentParams>("content_params")
                            ?: throw IllegalStateException("Parameters not found")
                    (params as ExhibitorParams).exhibitor()
                } ?: throw IllegalStateException("Fragment arguments is empty")))
    }

    override fun onAttendeeNotJoined() {
        // The dialog is shown when the chosen attendee has not joined.
        MaterialDialog.Builder(context!!).showParticipantHasNotJoined()
    }

    override fun onStartVideoCall(attendee: Attendee) {
        contentSwitcher().runCatching {
            val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
            val params = args.getParcelable<ContentParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found")
            // The pre-meeting screen gets the exhibitor's id from the arguments together with the
            // attendee the presenter chose. A missing argument is swallowed by runCatching, so
            // nothing opens.
            switchContent(
                    SwitcherParams.create(
                            ContentTypes.MEET_NOW_PRE_MEETING,
                            MeetingParams((params as ExhibitorParams).exhibitor().id(),
                                    attendee),
                            TransitionParams.buildActivityTransition().slideUp()))
        }
    }

    override fun onStartMeeting(menu: ArrayList<MeetNowMenuItem>) {
        // The item chosen in the bottom sheet goes back to meetActionsPresenter.onMeetAction. That
        // presenter may then call onStartVideoCall, onStartConversation or onAttendeeNotJoined.
        MeetNowBottomSheet.show(fragmentManager!!, menu)
                .onItemClick = meetActionsPresenter::onMeetAction
    }

    override fun onStartConversation(participant: ChatParticipant) {
        contentSwitcher().runCatching {
            switchContent(
                    SwitcherParams.create(
                            ContentTypes.CREATE_CONVERSATION,
                            CreateConversationParams(listOf(participant))))
        }
    }

    /**
     * The presenter builds these rating params. They are passed to the switcher unchanged.
     */
    override fun onOpenRating(ratingParams: RateReviewParams) {
        contentSwitcher().runCatching {
            switchContent(SwitcherParams.create(
                    ContentTypes.RATE_OR_REVIEW,
                    ratingParams))
        }
    }

    /**
     * The map params come from presenter.openLocation, which onItemClick calls for booth rows.
     */
    override fun onOpenLocation(locationParams: InteractiveMapParams<Exhibitor>) {
        contentSwitcher().runCatching {
            switchContent(SwitcherParams.create(
                    ContentTypes.INTERACTIVE_MAP,
                    locationParams))
        }
    }

    private fun setupToolbar() {
        // The current colors apply to the toolbar background, the back icon, the title texts and
        // the subtitle text.
        val state = colorsCursor.state

        toolbar.run {
            setBackgroundColor(state.background())
            navigationIcon = Utils.tintedDrawable(context, R.drawable.ic_arrow_back, state.foreground())
            setNavigationOnClickListener { closeFragment() }
            inflateMenu(R.menu.menu_guide_item)
            // Bookmark and notes taps return true as handled. Any other id returns false from the
            // lambda, so the menu falls back to its default handling.
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.menu_bookmark -> menuPresenter.addBookmark()
                    R.id.menu_notes -> menuPresenter.addNote()
                    else -> return@setOnMenuItemClickListener false
                }
                true
            }
        }

        titleView.setTextColor(state.text())
        titleBigView.setTextColor(state.text())
        subtitleView.setTextColor(state.subtitle())
    }

    private fun setupDetails() {
        with(imageView) {
            // setOval(false) keeps the header image rectangular, under the rounded-border
            // foreground.
            foreground = iconForegroundDrawable
            setOval(false)
        }

        with(motionLayout) {
            // Both constraint sets get the same 3:2 ratio, so the image keeps its shape through
            // the motion transition. A constraint set that is absent is skipped by the safe call.
            getConstraintSet(R.id.start)?.setDimensionRatio(imageView.id, "3:2")
            getConstraintSet(R.id.end)?.setDimensionRatio(imageView.id, "3:2")
        }

        exhibitorDetailsAdapter.run {
            // Social links open in the browser directly. Representative rows open the attendee
            // profile. The meet buttons go to meetActionsPresenter.startMeeting, which may lead to
            // onStartMeeting.
            socialClickListener = { url -> IntentUtils.openBrowser(recyclerView.context!!, url) }
            itemClickListener = ::onItemClick
            representativeListener = ::onOpenAttendee
            meetRepresentativeListener = meetActionsPresenter::startMeeting
            seeAllMeetNowListener = ::onSeeAllMeetNow
        }

        with(recyclerView) {
            adapter = exhibitorDetailsAdapter

            addItemDecoration(DividerItemDecoration(
                    dividerDrawable,
                    object : DividerItemDecoration.DividerTolerance {
                        // A divider is drawn above sponsored-posts, rating, review, social, phone,
                        // email and website rows, and no other row gets one. Position indexes the
                        // adapter's items, so it must stay within that list.
                        override fun needToDraw(position: Int, childCount: Int): DividerItemDecoration.Edge {
                            val item = exhibitorDetailsAdapter.items[position]
                            return when (item) {
                                DetailsItem.SponsoredPostsItem,
                                is DetailsItem.RatingItem,
                                is DetailsItem.ReviewItem,
                                is DetailsItem.SocialItem,
                                is DetailsItem.PhoneItem,
                                is DetailsItem.EmailItem,
                                is DetailsItem.WebsiteItem -> DividerItemDecoration.Edge.TOP
                                else -> DividerItemDecoration.Edge.NOTHING
                            }
                        }
                    })
            )
        }
    }

    private fun updateHeader(exhibitor: Exhibitor) {
        titleView.text = exhibitor.title
        titleBigView.text = exhibitor.title

        // A null or blank subtitle hides the view, and GONE removes its space. Otherwise the text
        // is set and the view is shown again, because an earlier update may have hidden it.
        if (exhibitor.subtitle.isNullOrBlank()) {
            subtitleView.visibility = View.GONE
        } else {
            subtitleView.text = exhibitor.subtitle
            subtitleView.visibility = View.VISIBLE
        }

        // resize(0, height) scales the image to the view's layout height and lets Picasso keep the
        // aspect ratio for the width. Example: a 300x200 icon into a 120-pixel-high view loads as
        // 180x120. The organization placeholder shows both while loading and on error.
        PicassoProvider.get().load(exhibitor.iconUrl)
                .placeholder(R.drawable.placeholder_organization)
                .error(R.drawable.placeholder_organization)
                .resize(0, imageView.layoutParams.height)
                .into(imageView)
    }

    /**
     * Opens the exhibitor's sponsored posts by id. Any missing argument is caught by runCatching,
     * and nothing opens.
     */
    private fun openSponsoredPosts() {
        contentSwitcher().runCatching {
            val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
            val params = args.getParcelable<ContentParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found")
            switchContent(
                    SwitcherParams.create(
                            ContentTypes.SPONSORED_POSTS,
                            SponsoredPostsParams(
                                    (params as ExhibitorParams).exhibitor().id())))
        }
    }

    private fun onSeeAllMeetNow() {
        contentSwitcher().runCatching {
            // Builds the meet-now members list for this exhibitor. It is reached through the
            // adapter's seeAllMeetNowListener.
            val membersParams = arguments?.let {
                val params = it.getParcelable<ContentParams>("content_params")
                        ?: throw IllegalStateException("Parameters not found")
                MeetNowMembersParams.create((params as ExhibitorParams).exhibitor())
            } ?: throw IllegalStateException("Fragment arguments is empty")

            switchContent(
                    SwitcherParams.create(
                            ContentTypes.MEET_NOW_MEMBERS,
                            membersParams)
            )
        }
    }

    private fun onItemClick(item: DetailsItem) {
        // Rating and review rows both open the same rating flow. Phone, email and website rows
        // start system intents. Rows of any unlisted type are ignored.
        when (item) {
            DetailsItem.SponsoredPostsItem -> openSponsoredPosts()
            is DetailsItem.RatingItem -> presenter.openRating()
            is DetailsItem.ReviewItem -> presenter.openRating()
            is DetailsItem.PhoneItem -> IntentUtils.showDialer(context!!, item.phone)
            is DetailsItem.EmailItem -> IntentUtils.sendEmail(context!!, item.email)
            is DetailsItem.WebsiteItem -> IntentUtils.openBrowser(context!!, item.websiteUrl)
            is DetailsItem.BoothItem -> presenter.openLocation(item.map, item.booth)
            is DetailsItem.DocumentItem -> filedDownloadPermissionHelper.requestPermission(
                    context!!, item.file)
            else -> {}
        }
    }

    private fun openPermissionPrompt(permissionsParams: PermissionsParams) {
        contentSwitcher().runCatching {
            // The request code makes the explanation screen's result come back to
            // onActivityResult. There, verifyExplainResult recognises it.
            switchContent(SwitcherParams.create(ContentTypes.EXPLAIN_PERMISSIONS,
                    permissionsParams,
                    requestCode = ExplainPermissionsFragment.REQUEST_CODE_GRANT_PERMISSIONS_PROMPT))
        }
    }
}
