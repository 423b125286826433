/*
 * Screen shown after a call attempt fails: it reads MeetingFailedParams from the fragment
 * arguments, shows the callee's avatar and name, and explains why the call did not go through. It
 * attaches itself to the injected presenter while started, and the presenter drives the content
 * through onShowError with a flag saying whether messaging is enabled. That flag shows or hides
 * the bottom bar with the message button and chooses the message text. Toolbar colours come from
 * the injected appearance cursor. Tapping the message button opens the create-conversation flow
 * for the callee and closes this screen.
 */
package com.brivivel.android.app.fragments.meetnow

import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.brivivel.android.app.R
import com.brivivel.android.app.analytics.Logbook
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.mvp.meetnow.MeetingFailedPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.CreateConversationParams
import com.brivivel.android.app.ui.navigation.params.MeetingFailReason
import com.brivivel.android.app.ui.navigation.params.MeetingFailedParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.AvatarLoader
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.dpToPx
import com.google.android.material.button.MaterialButton
import com.yheriatovych.reductor.Cursor
import javax.inject.Inject

/**
 * Keeps no state of its own beyond bound views: each method reads the params from the arguments
 * again. The fragment therefore needs a MeetingFailedParams stored under "content_params", or
 * those reads throw.
 */
class MeetingFailedFragment : BaseAppFragmentKt(), AppStageInjectable, ParametrizedFragment, MeetingFailedPresenter.View {

    /**
     * Attached in onStart and detached in onStop, so presenter callbacks reach this view only
     * while it is started.
     */
    @Inject lateinit var presenter: MeetingFailedPresenter
    /**
     * Read in setupToolbar; its current state supplies the toolbar background, title and icon
     * colours.
     */
    @Inject lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val avatarView: ImageView by bindView(R.id.opponent_avatar_image_view)
    private val statusContainer: View by bindView(R.id.status_container)
    private val statusView: ImageView by bindView(R.id.status_image_view)
    private val headerTextView: TextView by bindView(R.id.header_text_view)
    private val messageTextView: TextView by bindView(R.id.message_text_view)
    private val bottomBar: View by bindView(R.id.bottom_bar)
    private val messageButton: MaterialButton by bindView(R.id.send_message_button)

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_meeting_failed
    }

    override fun hideSystemToolbar(): Boolean {
        return true
    }

    override fun startInModalMode(): Boolean {
        return true
    }

    /**
     * Hiding the bottom bar also hides the message button. NoAnswer and Rejected choose between
     * two message strings by the flag, while Busy and Unavailable ignore it.
     */
    override fun onShowError(messagingEnabled: Boolean) {
        val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        // A null bundle or a missing entry throws IllegalStateException; an entry of another
        // ContentParams type fails the last cast with ClassCastException.
        val params = (args.getParcelable<Parcelable>("content_params") as ContentParams?
                ?: throw IllegalStateException("Parameters not found")) as MeetingFailedParams
        bottomBar.visibility = if (messagingEnabled) View.VISIBLE else View.GONE
        when (params.reason) {
            MeetingFailReason.NoAnswer -> showNoAnswer(params.callee.safeName, messagingEnabled)
            MeetingFailReason.Busy -> showBusy(params.callee.safeName)
            MeetingFailReason.Unavailable -> showUnavailable(params.callee.safeName)
            MeetingFailReason.Rejected -> showRejected(params.callee.safeName, messagingEnabled)
        }
    }

    override fun onStart() {
        super.onStart()
        // Attaching after super.onStart, which comes after onViewCreated, means the bound views
        // exist when the presenter calls back.
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // Closes even when opening the conversation failed, because startPrivateConversation
        // swallows its errors.
        messageButton.setOnClickListener {
            startPrivateConversation()
            closeFragment()
        }

        val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val params = (args.getParcelable<Parcelable>("content_params") as ContentParams?
                ?: throw IllegalStateException("Parameters not found")) as MeetingFailedParams
        // Loads the callee's avatar, resized to the extra-large icon dimension, into the header
        // image.
        AvatarLoader.with(context)
                .forItem(params.callee)
                .resizeDimen(R.dimen.icon_extra_large_size)
                .into(avatarView)
    }

    private fun setupToolbar() {
        val colors = colorsCursor.state
        // A null bundle gives null and reaches the final throw; a missing params entry throws
        // inside the let.
        val calleeName = arguments?.let { args ->
            (args.getParcelable<Parcelable>("content_params") as ContentParams?
                    ?: throw IllegalStateException("Parameters not found")) as MeetingFailedParams
        }?.callee?.safeName ?: throw IllegalStateException("Fragment arguments is empty")
        toolbar.title = calleeName
        toolbar.setBackgroundColor(colors.background())
        toolbar.setTitleTextColor(colors.text())
        // Close icon tinted with the foreground colour; tapping it closes the fragment.
        toolbar.navigationIcon = Utils.tintedDrawable(toolbar.context, R.drawable.ic_close, colors.foreground())
        toolbar.setNavigationOnClickListener { closeFragment() }
    }

    private fun showNoAnswer(calleeName: String, messagingEnabled: Boolean) {
        headerTextView.setText(R.string.no_answer)
        messageTextView.text = if (messagingEnabled) getString(R.string.no_answer_description, calleeName) else getString(R.string.no_answer_no_messaging_description, calleeName)
        statusView.setImageResource(R.drawable.ic_handset_down)
        // The handset variants tint the icon's background, while the notification-mark variants
        // tint the image itself.
        statusView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(statusView.context!!, R.color.rhino))
        // The same pixel offset derived from 4 dp is used on both axes, so the badge moves
        // diagonally right and down; Busy and Unavailable use -2 dp and move it up and left.
        val dOffset = dpToPx(4)
        statusContainer.translationY = dOffset.toFloat()
        statusContainer.translationX = dOffset.toFloat()
    }

    private fun showBusy(calleeName: String) {
        // Busy shares the Unavailable header and only differs from showUnavailable in its message
        // and its salmon tint.
        headerTextView.setText(R.string.unavailable)
        messageTextView.text = getString(R.string.busy_description, calleeName)
        statusView.setImageResource(R.drawable.ic_notification_mark)
        statusView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(statusView.context!!, R.color.salmon))
        val dOffset = dpToPx(-2)
        statusContainer.translationY = dOffset.toFloat()
        statusContainer.translationX = dOffset.toFloat()
    }

    private fun showUnavailable(calleeName: String) {
        headerTextView.setText(R.string.unavailable)
        messageTextView.text = getString(R.string.offline_description, calleeName)
        statusView.setImageResource(R.drawable.ic_notification_mark)
        // Uses the rhino tint, where showBusy uses salmon; the rest of the setup matches showBusy.
        statusView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(statusView.context!!, R.color.rhino))
        val dOffset = dpToPx(-2)
        statusContainer.translationY = dOffset.toFloat()
        statusContainer.translationX = dOffset.toFloat()
    }

    private fun showRejected(calleeName: String, messagingEnabled: Boolean) {
        headerTextView.setText(R.string.unavailable)
        // Same layout as showNoAnswer, but with the reject strings and a salmon background tint.
        messageTextView.text = if(messagingEnabled) getString(R.string.reject_description, calleeName) else getString(R.string.reject_no_messaging_description, calleeName)
        statusView.setImageResource(R.drawable.ic_handset_down)
        statusView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(statusView.context!!, R.color.salmon))
        val dOffset = dpToPx(4)
        statusContainer.translationY = dOffset.toFloat()
        statusContainer.translationX = dOffset.toFloat()
    }

    private fun startPrivateConversation() {
        // Taken outside runCatching, so a failure here is not swallowed.
        val switcher = contentSwitcher()
        // failures are swallowed
        runCatching {
            // Any throw from here on, whether from logging, missing params or the switch, is
            // discarded, and then no conversation opens.
            Logbook.logChatComposePrivateMessage()
            //navigate to create a conversation flow

            val participant = arguments?.let { args ->
                (args.getParcelable<Parcelable>("content_params") as ContentParams?
                        ?: throw IllegalStateException("Parameters not found")) as MeetingFailedParams
            }?.let { params -> ChatParticipant.Producer.from(params.callee) }
                    ?: throw IllegalStateException("Fragment arguments is empty")

            // The new conversation gets a single participant built from the callee.
            switcher.switchContent(SwitcherParams.Producer.create(ContentTypes.CREATE_CONVERSATION,
                    CreateConversationParams(listOf(participant))))
        }
    }

}
