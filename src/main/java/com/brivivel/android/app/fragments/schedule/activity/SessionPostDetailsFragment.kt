/*
 * Shows one session activity post with its likes and replies on a modal screen and lets the user
 * like, copy, edit, hide, report or reply to it. The post id comes from PostDetailsParams in the
 * fragment arguments and goes to SessionPostPresenter, which pushes item lists back through
 * onPostUpdated as a diff evaluator. The presenter is attached and reloaded in onStart and
 * detached in onStop, while the keyboard watchdog runs only between onResume and onPause. Adapter
 * taps arrive as PostAction or ReplyAction and either call the presenter or switch content to
 * another screen. The reply box also works as an editor while a reply is selected for editing.
 */
package com.brivivel.android.app.fragments.schedule.activity

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.guide.schedule.session.PostAction
import com.brivivel.android.app.adapters.guide.schedule.session.PostDetailsDiffEvaluator
import com.brivivel.android.app.adapters.guide.schedule.session.ReplyAction
import com.brivivel.android.app.adapters.guide.schedule.session.SessionPostAdapter
import com.brivivel.android.app.adapters.guide.schedule.session.SessionPostDetailsItem
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.activity.showAttendeeBanned
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.timeline.posts.PostReply
import com.brivivel.android.app.mvp.schedule.activity.SessionPostPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.AttendeeParams
import com.brivivel.android.app.ui.navigation.params.EditPostParams
import com.brivivel.android.app.ui.navigation.params.ImagePreviewParams
import com.brivivel.android.app.ui.navigation.params.PostDetailsParams
import com.brivivel.android.app.ui.navigation.params.PostLikesParams
import com.brivivel.android.app.ui.navigation.transition.TransitionParams
import com.brivivel.android.app.ui.navigation.transition.imagePreview
import com.brivivel.android.app.ui.navigation.transition.slideUp
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.FlowUtils
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindDrawable
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.android.app.widget.SimpleTextWatcher
import com.brivivel.android.app.widget.decorators.BetweenItemsDecoration
import com.brivivel.android.app.widget.decorators.DividerItemDecoration
import com.brivivel.android.app.widget.progress.MaterialProgressView
import com.brivivel.android.app.widget.search.SoftKeyboardWatchdog
import com.yheriatovych.reductor.Cursor

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

/**
 * The presenter drives the screen through the SessionPostPresenter.View callbacks, and
 * keyboardWatchdog reports keyboard changes through SoftKeyboardListener once startWatching
 * registers this fragment.
 */
class SessionPostDetailsFragment : BaseAppFragmentKt(),
        ParametrizedFragment,
        AppStageInjectable,
        SoftKeyboardWatchdog.SoftKeyboardListener,
        SessionPostPresenter.View {

    /**
     * Filled by injectMembers; onViewCreated already calls it, so injection has to happen before
     * the view is created or the lateinit access throws.
     */
    @Inject lateinit var presenter: SessionPostPresenter
    /**
     * Read once in setupToolbar through state, so later color changes do not restyle the toolbar.
     */
    @Inject lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    private lateinit var linearLayoutManager: LinearLayoutManager

    private val keyboardWatchdog = SoftKeyboardWatchdog()

    private val postAdapter = SessionPostAdapter()

    /**
     * Set only when a new reply is sent, not when one is edited, and consumed by the next
     * onPostUpdated, so just that one update scrolls to the end.
     */
    private val scrollAfterReply = AtomicBoolean()

    private val toolbar by bindView<Toolbar>(R.id.toolbar)
    private val progressView by bindView<MaterialProgressView>(R.id.progress_wheel)
    private val recyclerView by bindView<RecyclerView>(R.id.recycler_view)
    private val swipeRefreshLayout by bindView<SwipeRefreshLayout>(R.id.swipe_layout)

    private val replyLayout by bindView<View>(R.id.reply_layout)
    private val editorLayout by bindView<View>(R.id.message_editor_frame)
    private val editorText by bindView<TextView>(R.id.message_editor_text)
    private val closeEditorButton by bindView<ImageButton>(R.id.close_message_editor_button)
    private val replyInput by bindView<EditText>(R.id.reply_edit_text)
    private val sendReplyButton by bindView<ImageView>(R.id.send_reply_button)
    private val activityClosedText by bindView<TextView>(R.id.activity_closed_text)

    private val dividerDrawable by bindDrawable<Drawable>(R.drawable.default_divider)

    /**
     * While non-null, the send button edits this reply instead of posting a new one; closeEditor
     * resets it.
     */
    private var editingReply: PostReply? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_session_post_details
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The screen cannot work without PostDetailsParams under "content_params", so it fails at
        // once; the cast also throws if another ContentParams type is stored there.
        val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val params = (args.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")) as PostDetailsParams

        // Runs before onStart, so the reload there already knows which post to load.
        presenter.setPost(params.postId, params.hasImage)

        setupToolbar()
        setupPostActivity()
        setupReplyInput()
    }

    override fun startInModalMode(): Boolean {
        return true
    }

    /**
     * Only hides the banner and forgets the reply; any text left in replyInput stays, and the send
     * path clears it on its own.
     */
    private fun closeEditor() {
        editorLayout.visibility = View.GONE
        editingReply = null
    }

    /**
     * Like is a toggle chosen by the liked flag on the post carried by the action, so it unlikes a
     * liked post and likes an unliked one; unmatched actions fall into the empty else.
     */
    private fun onPostAction(action: PostAction) {
        when (action) {
            is PostAction.Like -> {
                if (action.post.liked) {
                    presenter.unlike()
                } else {
                    presenter.like()
                }
            }
            is PostAction.Copy -> presenter.copyText()
            is PostAction.SaveImage -> presenter.savePhoto()
            is PostAction.Reply -> startReplying()
            is PostAction.Edit -> openPostEditing()
            is PostAction.Delete -> presenter.hide()
            is PostAction.Complain -> presenter.complain()
            is PostAction.ShowAttendee -> openAttendeeDetails(action.attendeeId)
            is PostAction.ShowImage -> openFullscreenImage(action.imageUrl, action.view)
            else -> {}
        }
    }

    private fun onReplyAction(action: ReplyAction) {
        when (action) {
            is ReplyAction.Edit -> {
                // Puts the reply text in both the input and the banner; from now on the send
                // button routes to editReply.
                editingReply = action.reply
                replyInput.setText(action.reply.text)
                editorText.text = action.reply.text
                editorLayout.visibility = View.VISIBLE
            }
            is ReplyAction.Copy -> presenter.copyText(action.reply)
            is ReplyAction.ShowAttendee -> openAttendeeDetails(action.attendeeId)
        }
    }

    private fun openAttendeeDetails(attendeeId: String) {
        val switcher = contentSwitcher()

        // runCatching catches any exception from switchContent and discards the Result, so a
        // failed switch leaves the user on this screen.
        switcher.runCatching {
            switchContent(SwitcherParams.Producer.create(ContentTypes.ATTENDEE, AttendeeParams.create(attendeeId),
                    TransitionParams.buildActivityTransition().slideUp()))
            Unit
        }
    }

    private fun openFullscreenImage(imageUrl: String, from: ImageView) {
        val switcher = contentSwitcher()

        switcher.runCatching {
            switchContent(SwitcherParams.Producer.create(ContentTypes.IMAGE_PREVIEW,
                    ImagePreviewParams(Uri.parse(imageUrl)),
                    TransitionParams.buildActivityTransition().imagePreview(from)))
            Unit
        }
    }

    private fun openPostEditing() {
        val switcher = contentSwitcher()

        switcher.runCatching {
            // The post id is read again from the arguments; a missing argument throws inside
            // runCatching and is caught like a failed switch.
            val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
            val params = (args.getParcelable<ContentParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found")) as PostDetailsParams
            switchContent(SwitcherParams.Producer.create(ContentTypes.ACTIVITY_STREAM_EDIT_POST,
                    EditPostParams(params.postId, params.hasImage),
                    TransitionParams.buildActivityTransition().slideUp()))
            Unit
        }
    }

    private fun openPostLikes(likesCount: Int) {
        val switcher = contentSwitcher()

        switcher.runCatching {
            val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
            val params = (args.getParcelable<ContentParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found")) as PostDetailsParams
            // Unlike the other switches, this one passes no transition.
            switchContent(SwitcherParams.Producer.create(ContentTypes.POST_LIKES,
                    PostLikesParams(likesCount, params.postId, params.hasImage)))
        }
    }

    private fun scrollToLastReply() {
        // itemCount counts every row, the post and likes rows included, not only replies.
        val replies = postAdapter.itemCount

        // The last index is count minus one, e.g. 5 items scroll to position 4; an empty list
        // falls back to position 0.
        val position = if (replies > 0) replies - 1 else replies

        recyclerView.smoothScrollToPosition(position)
    }

    override fun onAttendeeBanned() {
        // context!! throws if the fragment is no longer attached when the presenter calls back.
        showAttendeeBanned(MaterialDialog.Builder(context!!))
    }

    override fun onInvalidatePost() {
        // Hands the current rows back so the presenter can rebuild them from what is on screen.
        presenter.update(postAdapter.items)
    }

    private fun setupPostActivity() {
        // The spinner is stopped in onReloading(false), not here.
        swipeRefreshLayout.setOnRefreshListener {
            presenter.reload()
        }

        linearLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = linearLayoutManager

        // The listeners are set before the adapter is attached, so the first bound rows already
        // report taps.
        postAdapter.postActionLister = { onPostAction(it) }
        postAdapter.replyActionLister = { onReplyAction(it) }
        postAdapter.likesClickListener = { openPostLikes(it) }

        recyclerView.adapter = postAdapter

        // The predicate marks PostItem rows for the 8dp spacing.
        recyclerView.addItemDecoration(BetweenItemsDecoration(8.dpToPx()) {
            index -> postAdapter.items[index] is SessionPostDetailsItem.PostItem
        })

        // Draws a bottom divider only under a LikesItem that has a row after it, e.g. [post,
        // likes, reply] gives index 1 a divider while [post, likes] gives none.
        recyclerView.addItemDecoration(DividerItemDecoration(dividerDrawable) {
            index: Int, _: Int ->
            if (postAdapter.items[index] is SessionPostDetailsItem.LikesItem &&
                    postAdapter.items.size > index + 1) {
                DividerItemDecoration.Edge.BOTTOM
            } else {
                DividerItemDecoration.Edge.NOTHING
            }
        })
    }

    override fun onSessionActivityClosed(closed: Boolean, showDialog: Boolean) {
        // A closed activity hides both the editor banner and the reply bar; editingReply is left
        // as it was.
        if (closed) {
            editorLayout.visibility = View.GONE
            replyLayout.visibility = View.GONE
            activityClosedText.visibility = View.VISIBLE
        } else {
            replyLayout.visibility = View.VISIBLE
            activityClosedText.visibility = View.GONE
        }

        // cancelable(false) means the Close button is the only way out, and it reports back
        // through resolveActivityClosedError.
        if (showDialog) {
            MaterialDialog.Builder(context!!)
                    .title(R.string.session_chat_closed_dialog_title)
                    .content(R.string.session_chat_closed_dialog_message)
                    .negativeText(R.string.close)
                    .onNegative { _, _ ->
                        presenter.resolveActivityClosedError()
                    }
                    .cancelable(false)
                    .show()
        }
    }

    override fun onSessionActivityHidden() {
        closeFragment()
    }

    override fun onKeyboardHidden() {
        //do nothing
    }

    override fun onKeyboardShown() {
        // Scrolling to the last row keeps the newest reply visible when the keyboard takes up
        // space.
        scrollToLastReply()
    }

    private fun setupReplyInput() {
        closeEditorButton.setOnClickListener { closeEditor() }

        // The watcher only reacts to later edits, so the button state is set from the current text
        // here.
        sendReplyButton.isEnabled = !replyInput.text.isNullOrBlank()
        // With a reply selected this edits it; otherwise it posts a new reply and arms
        // scrollAfterReply. Both paths clear the input and close the editor.
        sendReplyButton.setOnClickListener { _ ->
            editingReply?.let {
                presenter.editReply(it, replyInput.text.toString())
            } ?: run {
                presenter.reply(replyInput.text.toString())
                scrollAfterReply.set(true)
            }
            // Clearing the text fires the watcher, which disables the send button again.
            replyInput.setText(null)
            closeEditor()
        }
        replyInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                sendReplyButton.isEnabled = !text.isNullOrBlank()
            }
        })
    }

    private fun setupToolbar() {
        // A single snapshot of the appearance colors styles the background, title and tinted back
        // arrow.
        val colors = colorsCursor.state

        toolbar.setTitle(R.string.details)
        toolbar.setBackgroundColor(colors.background())
        toolbar.setTitleTextColor(colors.text())
        toolbar.navigationIcon = Utils.tintedDrawable(toolbar.context, R.drawable.ic_arrow_back, colors.foreground())

        toolbar.setNavigationOnClickListener { closeFragment() }
    }

    private fun startReplying() {
        // Queues the focus and keyboard request on the view's message queue instead of running it
        // inline.
        replyInput.post {
            Utils.requestFocusAndKeyboard(replyInput)
        }
    }

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onResume() {
        super.onResume()

        // Paired with stopWatching in onPause, so keyboard callbacks only arrive while the
        // fragment is resumed.
        keyboardWatchdog.startWatching(activity, this)
    }

    override fun onPause() {
        keyboardWatchdog.stopWatching()

        super.onPause()
    }

    override fun onStart() {
        super.onStart()

        // The view is attached before reload so the results and the reloading state reach this
        // fragment.
        presenter.attachView(this)
        presenter.reload()
    }

    override fun onStop() {
        // Detaching before super.onStop stops presenter callbacks from touching views after the
        // fragment stops.
        presenter.detachView()

        super.onStop()
    }

    override fun onPostHidden() {
        closeFragment()
    }

    override fun hideSystemToolbar(): Boolean {
        return true
    }

    override fun onPostUpdated(diffEvaluator: PostDetailsDiffEvaluator) {
        // The adapter takes the new list first, then the evaluator applies its computed changes to
        // it.
        postAdapter.swap(diffEvaluator.newItems, false)
        diffEvaluator.applyDiff(postAdapter)

        val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val params = (args.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")) as PostDetailsParams

        // When the screen was opened with the reply flag, reply input starts only on the first
        // load, when the old list is empty and the new one is not, so later updates do not pull up
        // the keyboard again.
        if (params.reply &&
                diffEvaluator.oldItems.isEmpty() &&
                diffEvaluator.newItems.isNotEmpty()) {
            startReplying()
        }

        // compareAndSet reads and clears the flag in one step, so one sent reply causes at most
        // one scroll.
        if (scrollAfterReply.compareAndSet(true, false)) {
            scrollToLastReply()
        }
    }

    override fun onReloading(reloading: Boolean) {
        // The full progress view only appears while no rows are shown; with rows present the swipe
        // indicator is the only feedback.
        if (reloading) {
            if (postAdapter.items.isEmpty()) {
                progressView.show()
            }
        } else {
            // Ending a reload hides both indicators, whether it started from onStart or a pull.
            progressView.hide()
            swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun onRequestLogin(action: FlowUtils.LoginAction) {
        // Only the positive button acts, switching to the login flow that FlowUtils builds from
        // the given action; cancel just closes the dialog.
        MaterialDialog.Builder(context!!)
            .title(R.string.sign_up)
            .content(R.string.create_profile_info_message)
            .positiveText(R.string.continue_verb)
            .negativeText(android.R.string.cancel)
            .onPositive { _, _ ->
                contentSwitcher().switchContent(FlowUtils.resolveLoginAction(action))
            }
            .show()
    }
}
