/*
 * Modal screen that creates a conversation from the CreateConversationParams stored under
 * "content_params" in its arguments and then switches to that conversation. When its view is
 * created, it hides the chat area, styles the toolbar from the injected colors and fills the
 * header from the participants. It then attaches the presenter and asks it to check permissions.
 * The presenter answers through the View callbacks: the messaging state decides whether to create
 * the conversation or show a blocking dialog, success opens the chat, and failure shows an alert.
 * Each abandoned path ends in onErrorDialogClosed, which returns to the originating conversation
 * if there is one or closes this screen.
 */
package com.brivivel.android.app.fragments.chat

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.model.settings.HubSettings
import com.brivivel.android.app.mvp.chat.ConversationCreatePresenter
import com.brivivel.android.app.mvp.chat.MessagingState
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.ConversationParams
import com.brivivel.android.app.ui.navigation.params.CreateConversationParams
import com.brivivel.android.app.ui.navigation.params.forDirect
import com.brivivel.android.app.ui.navigation.transition.FragmentTransitionParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.AvatarLoader
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.android.app.widget.progress.MaterialProgressView
import com.makeramen.roundedimageview.RoundedImageView
import com.yheriatovych.reductor.Cursor

import javax.inject.Inject

class CreateConversationFragment : BaseAppFragmentKt(), AppStageInjectable,
        ParametrizedFragment, ConversationCreatePresenter.View {

    @Inject lateinit var presenter: ConversationCreatePresenter
    @Inject lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>
    @Inject lateinit var settingsCursor: Cursor<HubSettings>

    private val toolbar: Toolbar by bindView(R.id.toolbar)

    private val title: TextView by bindView(R.id.title_text_view)

    private val subtitle: TextView by bindView(R.id.subtitle_text_view)

    private val avatar: RoundedImageView by bindView(R.id.avatar_image_view)

    private val chatContainer: View by bindView(R.id.chat_container)

    private val progressView: MaterialProgressView by bindView(R.id.progress_wheel)

    override fun getLayoutResource(): Int = R.layout.fragment_chat

    override fun hideSystemToolbar(): Boolean = true

    override fun startInModalMode(): Boolean = true

    /**
     * The presenter reports success here, and the new conversation replaces this screen through
     * the content switcher.
     */
    override fun onConversationCreated(conversation: Conversation) {
        openChat(conversation)
    }

    /**
     * Dismissing the alert goes through onErrorDialogClosed, so a failed creation returns to the
     * originating conversation when one was given instead of always closing.
     */
    override fun onConversationCreationError() {
        Utils.showAlert(activity, null, getString(R.string.can_not_create_conversation)) {
            onErrorDialogClosed()
        }
    }

    private fun onErrorDialogClosed() {
        // Arguments are read on each use rather than cached. error() throws IllegalStateException
        // when the arguments or the parcelable are missing. The cast throws if the stored params
        // are a different ContentParams type.
        val params = (arguments ?: error("Fragment arguments is empty"))
                .getParcelable<ContentParams>("content_params")
                as CreateConversationParams?
                ?: error("Parameters not found")
        // Example: if the user declines to enable messaging after opening this screen from an
        // existing conversation, that conversation reopens; with no originating conversation, the
        // screen closes.
        val fromConversation = params.fromConversation
        if (fromConversation != null) {
            openChat(fromConversation)
        } else {
            closeFragment()
        }
    }

    private fun openChat(conversation: Conversation) {
        // Any exception from switchContent is caught and shown in an alert, after which this
        // fragment closes. contentSwitcher() itself runs outside the catch.
        contentSwitcher().runCatching {
            // Switches to CONVERSATION content for the given conversation, using transition params
            // built without setting any builder options.
            switchContent(SwitcherParams.Producer.create<ConversationParams>(
                    ContentTypes.CONVERSATION,
                    ConversationParams(conversation),
                    FragmentTransitionParams.Builder().build()))
        }.onFailure {
            Utils.showAlert(activity, null, getString(R.string.can_not_create_conversation)) {
                closeFragment()
            }
        }
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    /**
     * All three enabled states lead to the same creation call. The two disabled states each show a
     * dialog instead. Any other state is ignored, leaving the screen as it is.
     */
    override fun onMessagingStateReceived(state: MessagingState) {
        when (state) {
            MessagingState.MESSAGING_ENABLED_EVENT_LEVEL,
            MessagingState.MESSAGING_DIRECT_ENABLED,
            MessagingState.MESSAGING_GROUP_ENABLED -> {
                val params = (arguments ?: error("Fragment arguments is empty"))
                        .getParcelable<ContentParams>("content_params")
                        as CreateConversationParams?
                        ?: error("Parameters not found")
                presenter.createConversation(params)
            }
            MessagingState.MESSAGING_DISABLED_BY_USER -> {
                // context!! throws if the fragment is no longer attached when the state arrives.
                MaterialDialog.Builder(context!!).run {
                    title(R.string.enable_messaging_dialog_title)
                    content(R.string.enable_messaging_dialog_content)
                    positiveText(R.string.enable)
                    // The positive button only asks the presenter to enable messaging; it does not
                    // create the conversation from here.
                    onPositive { _, _ -> presenter.enableMessaging() }
                    negativeText(android.R.string.cancel)
                    onNegative { _, _ ->
                        onErrorDialogClosed()
                    }
                    // The dialog cannot be dismissed by touching outside it or pressing back, so
                    // one of its buttons must be chosen and one of their callbacks always runs.
                    canceledOnTouchOutside(false)
                    cancelable(false)
                    show()
                }
            }
            MessagingState.MESSAGING_DISABLED_BY_EVENT_ORGANIZER -> {
                MaterialDialog.Builder(context!!).run {
                    title(R.string.conversations_list_disabled)
                    content(R.string.conversations_list_disabled_by_organizer_message)
                    negativeText(R.string.close)
                    // onAny fires for any action button, and only the Close button is configured,
                    // so the dialog always ends in onErrorDialogClosed.
                    onAny { _, _ ->
                        onErrorDialogClosed()
                    }
                    canceledOnTouchOutside(false)
                    cancelable(false)
                    show()
                }
            }
            else -> Unit
        }
    }

    /**
     * Driven by the presenter to show or hide the progress wheel while work is pending.
     */
    override fun onShowProgress(show: Boolean) {
        if (show) {
            progressView.show()
        } else {
            progressView.hide()
        }
    }

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // INVISIBLE keeps the chat area's layout space while hiding it, and nothing in this class
        // makes it visible again.
        chatContainer.visibility = View.INVISIBLE
        setupToolbar()
        updateToolbarContent()
        // The view is attached before the next two calls, so any replies they produce have a view
        // to reach. detachView in onDestroyView undoes this.
        presenter.attachView(this)
        presenter.observeConversationUpdates()
        presenter.checkPermissions()
    }

    private fun setupToolbar() {
        // Reads the current color snapshot once, so later changes to the colors state do not
        // restyle this toolbar.
        val colors = colorsCursor.state
        with(toolbar) {
            navigationIcon = Utils.tintedDrawable(
                    context,
                    R.drawable.ic_arrow_back,
                    colors.foreground())
            setNavigationOnClickListener(CloseOnClickListener(colors, this@CreateConversationFragment))
            setBackgroundColor(colors.background())
        }
        baseActivity.setSupportActionBar(toolbar)
        title.run {
            setTextColor(colors.text())
            // Clears any drawables the shared chat layout may put on the title.
            setCompoundDrawables(null, null, null, null)
        }
        subtitle.setTextColor(colors.subtitle())
        avatar.visibility = View.VISIBLE
    }

    private fun updateToolbarContent() {
        val params = (arguments ?: error("Fragment arguments is empty"))
                .getParcelable<ContentParams>("content_params")
                as CreateConversationParams?
                ?: error("Parameters not found")
        // The first participant is used only when forDirect() holds for these params. The list
        // must not be empty, because element 0 is read before that check.
        val singleAttendee = params.participants[0].takeIf { params.forDirect() }
        if (singleAttendee != null) {
            // setValueOrHide is used for both lines, so a missing name or company/position hides
            // its view.
            Utils.setValueOrHide(singleAttendee.name, title)
            Utils.setValueOrHide(Utils.getAttendeeCompanyPosition(
                    activity,
                    singleAttendee.company,
                    singleAttendee.position,
                    settingsCursor.state), subtitle)
            AvatarLoader.with(context)
                    .forItem(singleAttendee)
                    .resize(dpToPx(40))
                    .into(avatar)
        } else {
            // Counts the new participants plus the originating conversation's participantsCount,
            // or 1 when there is none. Example: 3 participants with no conversation gives 4; 3
            // added to a 5-person conversation gives 8.
            val membersCount = params.participants.size +
                    (params.fromConversation?.participantsCount ?: 1)
            avatar.setImageResource(R.drawable.ic_group_conversation)
            title.setText(R.string.group)
            Utils.setValueOrHide(getString(R.string.number_of_people, membersCount), subtitle)
        }
    }
}
