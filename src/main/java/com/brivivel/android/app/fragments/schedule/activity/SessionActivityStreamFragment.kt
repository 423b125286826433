/*
 * Shows the activity stream of one session as a modal screen and acts as the view of
 * SessionActivityStreamPresenter. The session id and title come from SessionActivityStreamParams
 * in the fragment arguments. onViewCreated hands the session id to the presenter and then builds
 * the toolbar, the post editor and the list. The presenter is attached in onStart and detached in
 * onStop, so its callbacks only arrive between those points. It pushes list diffs, reload state,
 * closed or hidden state and login prompts through the View methods. In the other direction, list
 * item actions, swipe-to-refresh, scrolling near the end and taps on the editor become presenter
 * calls or screen switches through contentSwitcher().
 */
package com.brivivel.android.app.fragments.schedule.activity

import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.guide.schedule.session.PostAction
import com.brivivel.android.app.adapters.guide.schedule.session.SessionActivityDiffEvaluator
import com.brivivel.android.app.adapters.guide.schedule.session.SessionActivityStreamAdapter
import com.brivivel.android.app.adapters.guide.schedule.session.SessionPost
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.activity.showAttendeeBanned
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.timeline.attachment.firstPhoto
import com.brivivel.android.app.model.timeline.posts.PostDetails
import com.brivivel.android.app.mvp.schedule.activity.SessionActivityStreamPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.AttendeeParams
import com.brivivel.android.app.ui.navigation.params.CreatePostParams
import com.brivivel.android.app.ui.navigation.params.EditPostParams
import com.brivivel.android.app.ui.navigation.params.ImagePreviewParams
import com.brivivel.android.app.ui.navigation.params.PostDetailsParams
import com.brivivel.android.app.ui.navigation.params.PostLikesParams
import com.brivivel.android.app.ui.navigation.params.SessionActivityStreamParams
import com.brivivel.android.app.ui.navigation.transition.TransitionParams
import com.brivivel.android.app.ui.navigation.transition.imagePreview
import com.brivivel.android.app.ui.navigation.transition.slideUp
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.AvatarLoader
import com.brivivel.android.app.utils.FlowUtils
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.decorators.BetweenItemsDecoration
import com.brivivel.android.app.widget.listeners.LoadMoreFromTopScrollListener
import com.brivivel.android.app.widget.listeners.LoadMoreScrollListener
import com.brivivel.android.app.widget.progress.MaterialProgressView
import com.yheriatovych.reductor.Cursor

import javax.inject.Inject

class SessionActivityStreamFragment :
        BaseAppFragmentKt(),
        AppStageInjectable,
        ParametrizedFragment,
        SessionActivityStreamPresenter.View {
    companion object {
        /**
         * The item threshold given to the load-more scroll listener. scrollToLatest doubles it, so
         * lists scrolled past position 10 jump to the top instead of animating there.
         */
        private const val PRELOAD_THRESHOLD = 5
    }

    @Inject lateinit var presenter: SessionActivityStreamPresenter
    /**
     * Colors are read from this cursor's state only in setupToolbar and setupActivityView. Later
     * changes to the state are not applied to views that are already built.
     */
    @Inject lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val newPostsView: TextView by bindView(R.id.new_posts_view)
    private val emptyView: TextView by bindView(R.id.empty)
    private val progressView: MaterialProgressView by bindView(R.id.progress_wheel)
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipe_layout)
    private val messageEditContainer: View by bindView(R.id.message_post_container)
    private val activityClosedText: TextView by bindView(R.id.activity_closed_text)
    private val attendeeIcon: ImageView by bindView(R.id.my_photo)
    private val addPhotoButton: ImageView by bindView(R.id.post_message_icon)

    /**
     * Built together with the fragment. Its current items are what onInvalidateActivityStream
     * sends back to the presenter.
     */
    private val activityAdapter: SessionActivityStreamAdapter =
            SessionActivityStreamAdapter()

    /**
     * Assigned in setupActivityView. onActivityStreamUpdated and scrollToLatest use it, and they
     * rely on the presenter being attached in onStart, which runs after onViewCreated.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun startInModalMode(): Boolean {
        return true
    }

    override fun hideSystemToolbar(): Boolean {
        return true
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_session_activity_stream
    }

    /**
     * Reads the stream parameters passed in the fragment arguments.
     */
    private fun streamParams(): SessionActivityStreamParams {
        // Throws when the arguments or the "content_params" parcelable are missing. If the
        // parcelable is not SessionActivityStreamParams, the cast throws ClassCastException.
        val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val contentParams = args.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")
        return contentParams as SessionActivityStreamParams
    }

    override fun onAttendeeBanned() {
        showAttendeeBanned(
                MaterialDialog.Builder(context!!)
        )
    }

    override fun onAttendeeReceived(userAttendee: Attendee) {
        attendeeIcon.visibility = View.VISIBLE

        AvatarLoader.with(context)
                .resizeDimen(R.dimen.post_message_avatar_size)
                .forItem(userAttendee)
                .into(attendeeIcon)
    }

    override fun onActivityStreamUpdated(diffEvaluator: SessionActivityDiffEvaluator, hasNew: Boolean) {
        // Jumps to new posts only when the user is already at the top. If hasNew is true and the
        // first completely visible item is position 0, the list scrolls. If the user is at
        // position 3, only the new-posts banner is shown.
        val scrollToTopNow: Boolean

        if (hasNew) {
            scrollToTopNow = linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0
        } else {
            scrollToTopNow = false
        }

        // The empty view follows the new item list. It shows whatever text onSessionActivityClosed
        // last set.
        emptyView.visibility = if (diffEvaluator.newItems.isEmpty()) View.VISIBLE else View.GONE

        // Swaps the new items into the adapter, then applies the evaluator's diff to that same
        // adapter.
        activityAdapter.swap(diffEvaluator.newItems, false)
        diffEvaluator.applyDiff(activityAdapter)

        if (scrollToTopNow) {
            // Deferred with post, so the scroll runs after the diff is handled. The isResumed
            // check drops the scroll if the fragment left the resumed state in the meantime.
            recyclerView.post {
                if (isResumed) {
                    scrollToLatest(recyclerView)
                }
            }

        } else if (hasNew) {
            // The user is scrolled away from the top, so the banner is shown instead of moving the
            // list. Tapping the banner scrolls to the latest posts.
            newPostsView.visibility = View.VISIBLE
        }
    }

    override fun onCreateNewPost(withImage: Boolean) {
        // runCatching catches any exception thrown while building or switching, including from
        // streamParams(). The result is discarded, so a failure means nothing is opened.
        contentSwitcher()
                .runCatching {
                    switchContent(
                            SwitcherParams.create(
                                    ContentTypes.ACTIVITY_STREAM_CREATE_POST,
                                    CreatePostParams(
                                            streamParams().sessionId,
                                            withImage
                                    ),
                                    TransitionParams
                                            .buildActivityTransition()
                                            .slideUp()
                            )
                    )
                }
    }

    override fun onEditPost(post: PostDetails) {
        contentSwitcher()
                .runCatching {
                    // the switch is skipped when the stream parameters are missing
                    streamParams()
                    switchContent(
                            SwitcherParams.create(
                                    ContentTypes.ACTIVITY_STREAM_EDIT_POST,
                                    EditPostParams(
                                            post.id,
                                            (post.attachments.firstPhoto() != null)
                                    ),
                                    TransitionParams
                                            .buildActivityTransition()
                                            .slideUp()
                            )
                    )
                }
    }

    override fun onInvalidateActivityStream() {
        // Sends the list the user is currently seeing, so the presenter can work from it.
        presenter.update(activityAdapter.items)
    }

    override fun onReloading(reloading: Boolean) {
        // The progress wheel appears only when the list is empty. A reload over existing posts
        // shows only the swipe indicator. When reloading ends, both indicators are cleared.
        if (reloading) {
            if (activityAdapter.items.isEmpty())
                progressView.show()

        } else {
            progressView.hide()
            swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun onRequestLogin(action: FlowUtils.LoginAction) {
        // Asks before leaving the stream. Only the positive button switches content, to the target
        // that FlowUtils.resolveLoginAction picks for this action.
        MaterialDialog.Builder(context!!)
                .title(R.string.sign_up)
                .content(R.string.create_profile_info_message)
                .positiveText(R.string.continue_verb)
                .negativeText(android.R.string.cancel)
                .onPositive { _, _ ->
                    contentSwitcher()
                            .switchContent(FlowUtils.resolveLoginAction(action))
                }
                .show()
    }

    override fun onSessionActivityClosed(closed: Boolean, showDialog: Boolean) {
        if (closed) {
            // INVISIBLE keeps the editor's space in the layout while blocking new posts. The empty
            // text is cleared, so a closed, empty stream shows nothing.
            messageEditContainer.visibility = View.INVISIBLE
            activityClosedText.visibility = View.VISIBLE
            emptyView.text = ""

        } else {
            messageEditContainer.visibility = View.VISIBLE
            activityClosedText.visibility = View.INVISIBLE
            emptyView.setText(R.string.session_chat_empty)
        }

        if (showDialog) {
            // The dialog is not cancelable, so its close button is the only way out. That button
            // calls presenter.resolveActivityClosedError.
            MaterialDialog.Builder(context!!)
                    .title(R.string.session_chat_closed_dialog_title)
                    .content(R.string.session_chat_closed_dialog_message)
                    .negativeText(R.string.close)
                    .onNegative { _, _ -> presenter.resolveActivityClosedError() }
                    .cancelable(false)
                    .show()
        }
    }

    override fun onSessionActivityHidden() {
        closeFragment()
    }

    override fun onStart() {
        super.onStart()
        // Attached after super.onStart and detached before super.onStop. This keeps callbacks
        // within the started state.
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The session is set before the view setup and before onStart attaches the view.
        presenter.setSession(streamParams().sessionId)

        setupToolbar()
        setupNewPostEditor()
        setupActivityView()
    }

    private fun onPostAction(postAction: PostAction) {
        // A like toggles on the post's current liked flag. Reply, ShowReplies and ShowDetails all
        // open the post details, and only Reply opens them in reply mode. Types that are not
        // matched here are ignored.
        if (postAction is PostAction.Like) {
            if (postAction.post.liked) {
                presenter.unlike(postAction.post.id)
            } else {
                presenter.like(postAction.post.id)
            }

        } else if (postAction is PostAction.Copy)
            presenter.copyText(postAction.post.id)

        else if (postAction is PostAction.SaveImage)
            presenter.savePhoto(postAction.post.id)

        else if (postAction is PostAction.Delete)
            presenter.hide(postAction.post.id)

        else if (postAction is PostAction.Complain)
            presenter.complain(postAction.post.id)

        else if (postAction is PostAction.Reply)
            openPostDetails(postAction.post, startInReplyMode = true)

        else if (postAction is PostAction.Edit)
            presenter.edit(postAction.post.id)

        else if (postAction is PostAction.ShowLikes)
            openPostLikes(postAction.post)

        else if (postAction is PostAction.ShowReplies)
            openPostDetails(postAction.post, startInReplyMode = false)

        else if (postAction is PostAction.ShowDetails)
            openPostDetails(postAction.post, startInReplyMode = false)

        else if (postAction is PostAction.ShowAttendee)
            openAttendeeDetails(postAction.attendeeId)

        else if (postAction is PostAction.ShowImage) {
            openFullscreenImage(postAction.imageUrl, postAction.view)

        }
    }

    private fun openAttendeeDetails(attendeeId: String) {
        contentSwitcher().runCatching {
            // Opens the attendee screen with the slide-up transition used for the other switches.
            switchContent(
                    SwitcherParams.create(
                            ContentTypes.ATTENDEE,
                            AttendeeParams.create(attendeeId),
                            TransitionParams
                                    .buildActivityTransition()
                                    .slideUp()
                    )
            )
        }
    }

    private fun openFullscreenImage(imageUrl: String, imageView: ImageView) {
        val switcher = contentSwitcher()

        switcher.runCatching {
            // The tapped image view is passed to the imagePreview transition, so the preview can
            // animate from it.
            switchContent(
                    SwitcherParams.create(
                            ContentTypes.IMAGE_PREVIEW,
                            ImagePreviewParams(Uri.parse(imageUrl)),
                            TransitionParams
                                    .buildActivityTransition()
                                    .imagePreview(imageView)
                    )
            )
        }
    }

    private fun openPostDetails(post: SessionPost, startInReplyMode: Boolean) {
        contentSwitcher()
                .runCatching {
                    // Unlike the other switches, no transition params are passed here.
                    switchContent(
                            SwitcherParams.create(
                                    ContentTypes.ACTIVITY_STREAM_POST,
                                    PostDetailsParams(post.id, post.attachments.firstPhoto() != null, startInReplyMode)
                            )
                    )
                }
    }

    private fun openPostLikes(post: SessionPost) {
        contentSwitcher()
                .runCatching {
                    // The likes screen gets the post's like count and a flag for whether the post
                    // has a photo.
                    switchContent(
                            SwitcherParams.create(
                                    ContentTypes.POST_LIKES,
                                    PostLikesParams(post.likesCount, post.id, post.attachments.firstPhoto() != null)
                            )
                    )
                }
    }

    private fun scrollToLatest(recyclerView: RecyclerView) {
        // A first visible position of 12 is more than 10, so the list jumps straight to position
        // 0. A position of 6 gets an animated scroll.
        if (linearLayoutManager.findFirstVisibleItemPosition() > PRELOAD_THRESHOLD * 2) {
            recyclerView.scrollToPosition(0)

        } else {
            recyclerView.smoothScrollToPosition(0)
        }
    }

    private fun setupActivityView() {
        newPostsView.run {
            val colors = colorsCursor.state
            // The banner's tint and text color come from the appearance colors, read once here.
            backgroundTintList = ColorStateList.valueOf(colors.background())
            setTextColor(ColorStateList.valueOf(colors.foreground()))
            setOnClickListener(View.OnClickListener { scrollToLatest(recyclerView) })
        }

        // The refresh indicator is turned off later, when the presenter calls onReloading(false).
        swipeRefreshLayout.setOnRefreshListener { presenter.reload() }

        linearLayoutManager = LinearLayoutManager(context)

        recyclerView.run {
            layoutManager = linearLayoutManager
            // The post action callback is set before the adapter is attached. Item actions
            // therefore reach onPostAction from the first bind.
            activityAdapter.postActionLister = this@SessionActivityStreamFragment::onPostAction
            adapter = activityAdapter
            addItemDecoration(BetweenItemsDecoration(dpToPx(8)))

            // Created with PRELOAD_THRESHOLD and the shared layout manager. Its loadMore callback
            // asks the presenter to load more posts.
            addOnScrollListener(object : LoadMoreScrollListener(PRELOAD_THRESHOLD, linearLayoutManager!!) {
                override fun loadMore() {
                    presenter.loadMore()
                }
            })
        }

        // This second listener, with threshold 1, only hides the new-posts banner when its
        // loadMore fires. INVISIBLE keeps the banner's layout space.
        recyclerView.addOnScrollListener(object : LoadMoreFromTopScrollListener(1, linearLayoutManager!!) {
            override fun loadMore() {
                newPostsView.visibility = View.INVISIBLE
            }

        })
    }

    private fun setupNewPostEditor() {
        // Tapping the editor container starts a post with createNewPost(false). Tapping the photo
        // button starts one with createNewPost(true).
        messageEditContainer.setOnClickListener(NewPostClickListener(0, this))
        addPhotoButton.setOnClickListener(NewPostClickListener(1, this))
    }

    private fun setupToolbar() {
        val colors = colorsCursor.state
        // The title comes from the stream params, so missing arguments throw here during
        // onViewCreated.
        toolbar.title = streamParams().title
        toolbar.run {
            setBackgroundColor(colors.background())
            setTitleTextColor(colors.text())
            navigationIcon = Utils.tintedDrawable(context, R.drawable.ic_arrow_back, colors.foreground())
            // The back arrow uses the foreground color and closes the fragment through
            // CloseClickListener.
            setNavigationOnClickListener(CloseClickListener(colors, this@SessionActivityStreamFragment))
        }
    }
}
