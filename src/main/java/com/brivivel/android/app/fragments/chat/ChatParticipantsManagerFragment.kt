/*
 * Screen that lists a conversation's participants, filtered by the statuses in its
 * ParticipantsManagementParams, and lets the user block, unblock, view or add them.
 * ParticipantListPresenter loads the data and calls back through the View methods; the fragment
 * turns those calls into adapter updates, header text and the refresh spinner. Taps on a row go
 * through ShowMenuFunction to ParticipantMenuHelper, whose menu actions lead back to the presenter
 * through the small function classes. The add-people action opens ParticipantChooser, and the
 * chosen participants return through onActivityResult and AddParticipantsFunction. The presenter
 * is attached in onStart and detached in onStop, so View callbacks only arrive while the fragment
 * is started.
 */
package com.brivivel.android.app.fragments.chat

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.chat.participants.ManageableParticipantListAdapter
import com.brivivel.android.app.adapters.chat.participants.ManageableParticipantListDiffEvaluator
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.ChatParticipantStatuses
import com.brivivel.android.app.mvp.chat.ParticipantListPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.ChatParticipantParams
import com.brivivel.android.app.ui.navigation.params.ParticipantsManagementParams
import com.brivivel.android.app.ui.navigation.params.SelectParticipantsParams
import com.brivivel.android.app.ui.navigation.transition.TransitionParams
import com.brivivel.android.app.ui.navigation.transition.slideUp
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.ConversationHelper
import com.brivivel.android.app.utils.MenuTint
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.listeners.LoadMoreScrollListener
import com.google.android.material.appbar.AppBarLayout
import com.yheriatovych.reductor.Cursor

import javax.inject.Inject

class ChatParticipantsManagerFragment : BaseAppFragmentKt(),
    AppStageInjectable,
    ParticipantListPresenter.View,
    ParametrizedFragment {

    override fun getLayoutResource(): Int = R.layout.fragment_participant_list

    override fun startInModalMode(): Boolean {
        return true
    }

    override fun hideSystemToolbar(): Boolean {
        return true
    }

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }


    /**
     * Injected source of participant data; every list change, refresh and block or unblock action
     * goes through it.
     */
    @Inject
    lateinit var participantsPresenter: ParticipantListPresenter
    /**
     * Only its current state is read, once, in setupHeader to color the header and toolbar icons.
     */
    @Inject
    lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>


    private val appBar by bindView<AppBarLayout>(R.id.appbar)
    private val toolbar by bindView<Toolbar>(R.id.toolbar)
    private val titleText by bindView<TextView>(R.id.title_text_view)
    private val subtitleText by bindView<TextView>(R.id.subtitle_text_view)
    private val headerIcon by bindView<View>(R.id.avatar_image_view)
    private val swipeRefreshLayout by bindView<SwipeRefreshLayout>(R.id.swipe_layout)
    private val recyclerView by bindView<RecyclerView>(R.id.recycler_view)

    /**
     * Created with the fragment instance rather than with the view, so its items outlive a view
     * rebuild; onStart and onRefreshing depend on that when they check whether the list is empty.
     */
    private val participantsAdapter = ManageableParticipantListAdapter()
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Starts from the launch params and is replaced whenever the presenter reports an updated
     * conversation.
     */
    private lateinit var conversationHelper: ConversationHelper
    /**
     * Its onAdd callback is only wired at the end of onViewCreated.
     */
    private val participantChooser = ParticipantChooser()
    private lateinit var participantMenuHelper: ParticipantMenuHelper

    // Reads the content params stored in the fragment arguments
    private inline fun <reified T : ContentParams> params(): T {
        // Missing arguments and a missing "content_params" entry both fail fast with
        // IllegalStateException instead of returning null.
        val arguments = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val parcelable = arguments.getParcelable<Parcelable>("content_params") as ContentParams?
            ?: throw IllegalStateException("Parameters not found")
        // Because T is reified, this cast is checked, so asking for the wrong params type throws
        // ClassCastException here.
        return parcelable as T
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The helper must exist before setupParticipantMenu, which copies it into the menu helper,
        // and before setupHeader, which reads it.
        val conversation =
            params<ParticipantsManagementParams>()
                .conversation
        conversationHelper = ConversationHelper(conversation)

        swipeRefreshLayout.setOnRefreshListener {
            participantsPresenter.refresh()
        }

        // Must run before the adapter's click listener is built below, since ShowMenuFunction
        // needs the lateinit menu helper.
        setupParticipantMenu()

        linearLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = linearLayoutManager
        participantsAdapter.participantClickListener = ShowMenuFunction(participantMenuHelper)
        recyclerView.adapter = participantsAdapter
        // Asks the presenter for the next page when the scroll listener decides the list end is
        // near.
        recyclerView.addOnScrollListener(object : LoadMoreScrollListener(20, linearLayoutManager) {
            override fun loadMore() {
                participantsPresenter.loadMore()
            }
        })

        setupHeader()
        // Picked participants are handed to the presenter, which adds them to the conversation.
        participantChooser.onAdd = AddParticipantsFunction(participantsPresenter)
    }

    private fun setupHeader() {
        // The avatar is hidden and the subtitle shown because this header shows a title and a
        // participant count, not a single contact.
        headerIcon.visibility = View.GONE
        subtitleText.visibility = View.VISIBLE
        val state = colorsCursor.state
        titleText.setTextColor(state.text())
        subtitleText.setTextColor(state.subtitle())
        appBar.setBackgroundColor(state.background())
        // The back arrow is tinted with the foreground color so it matches the menu icons tinted
        // below.
        val navigationIcon = Utils.tintedDrawable(toolbar.context, R.drawable.ic_arrow_back, state.foreground())
        toolbar.navigationIcon = navigationIcon
        toolbar.setNavigationOnClickListener(CloseFragmentClickListener(state, this))

        // The menu has to be inflated before updateHeaderContent, which looks up the
        // add_participants item in it.
        toolbar.inflateMenu(R.menu.menu_chat_participants)
        MenuTint.colorIcons(toolbar, state.foreground())
        toolbar.setOnMenuItemClickListener(AddPeopleMenuItemListener(state, this))

        updateHeaderContent()
    }


    private fun setupParticipantMenu() {
        participantMenuHelper = ParticipantMenuHelper().apply {
            onBlock = BlockParticipantFunction(participantsPresenter)
            onUnblock = UnblockParticipantFunction(participantsPresenter)
            onViewProfile = { onShowParticipant(it) }
            onMenuClosed = ClearSelectionFunction(participantsAdapter)
            // The explicit qualifier reads the fragment's field, since inside apply the bare name
            // would point at the helper's own property.
            this.conversationHelper = this@ChatParticipantsManagerFragment.conversationHelper
        }
    }


    private fun updateHeaderContent() {
        with(params<ParticipantsManagementParams>()) {
            // On the blocked-list screen the add action is hidden and the title is a fixed string,
            // whatever the conversation allows.
            val isBlocked = statuses == ChatParticipantStatuses.blocked()
            val menuItem = toolbar.menu.findItem(R.id.add_participants)
            // Adding takes priority over inviting: when both are allowed the item reads "add
            // people"; when neither is, the item is hidden.
            val visible = if (isBlocked) false
            else conversationHelper.run {
                when {
                    isParticipantsAddingAllowed -> {
                        menuItem.setTitle(R.string.add_people)
                        true
                    }
                    isPeopleInvitationAllowed -> {
                        menuItem.setTitle(R.string.invite_people)
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
            menuItem.isVisible = visible

            // The subtitle always shows the conversation's total participant count, even on the
            // blocked-list screen.
            val title =
                if (isBlocked) getString(R.string.blocked)
                else conversationHelper.getTitle(context!!)
            titleText.text = title
            subtitleText.text =
                getString(
                    R.string.number_of_people,
                    conversationHelper.getParticipantsTotalCount()
                )
        }
    }

    /**
     * Attaching here and detaching in onStop keeps presenter callbacks from reaching a stopped
     * fragment.
     */
    override fun onStart() {
        super.onStart()
        val params = params<ParticipantsManagementParams>()
        participantsPresenter.attachView(this, params.conversation, params.statuses)
        // Only an empty list triggers a refresh, so coming back to a populated list keeps its rows
        // and scroll position.
        if (participantsAdapter.items.isEmpty()) {
            participantsPresenter.refresh()
        }
        // Lets the recycler view raise the context menu that onCreateContextMenu fills through the
        // menu helper.
        registerForContextMenu(recyclerView)
    }

    /**
     * Detaching before super.onStop stops further presenter callbacks from touching views while
     * the fragment stops.
     */
    override fun onStop() {
        participantsPresenter.detachView()
        super.onStop()
    }

    /**
     * The menu helper receives the fragment's resume and pause events so it can track whether the
     * fragment is active.
     */
    override fun onResume() {
        super.onResume()
        participantMenuHelper.onResume(this)
    }

    override fun onPause() {
        participantMenuHelper.onPause(this)
        super.onPause()
    }

    /**
     * Opens the participant's badge screen with a slide-up transition; contentSwitcher() runs
     * outside runCatching, so only failures from building params or switching are swallowed.
     */
    private fun onShowParticipant(participant: ChatParticipant) {
        // Failures while switching content are ignored
        contentSwitcher().runCatching {
            switchContent(
                SwitcherParams
                    .Producer
                    .create(
                        ContentTypes.BADGE,
                        ChatParticipantParams(participant),
                        TransitionParams.buildActivityTransition().slideUp()
                    )
            )
        }
    }

    /**
     * The base handling runs only when participantChooser.processResult returns true for this
     * request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (participantChooser.processResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Both this field and the menu helper's copy are replaced so the menu's choices and the header
     * come from the same conversation state.
     */
    override fun onConversationUpdated(conversationHelper: ConversationHelper) {
        this.conversationHelper = conversationHelper
        participantMenuHelper.conversationHelper = conversationHelper
        updateHeaderContent()
    }

    override fun onRefreshing(isRefreshing: Boolean) {
        // Showing the spinner is allowed only for an empty list, while hiding always goes through;
        // for example, a refresh over 10 loaded rows leaves the spinner off, since the rows are
        // already visible.
        if (participantsAdapter.items.isEmpty() || !isRefreshing) {
            swipeRefreshLayout.isRefreshing = isRefreshing
        }
    }

    override fun onParticipantsUpdated(diffEvaluator: ManageableParticipantListDiffEvaluator) {
        // The adapter takes the new list before the diff is applied, so it already holds newItems
        // when applyDiff runs.
        participantsAdapter.swap(diffEvaluator.newItems, false)
        diffEvaluator.applyDiff(participantsAdapter)
    }

    /**
     * Hands the adapter's current rows back to the presenter, which rebuilds the list from them.
     */
    override fun onUpdateParticipants() {
        participantsPresenter.updateParticipantList(participantsAdapter.items)
    }

    /**
     * Both context!! and activity!! throw if the fragment is detached when the menu is created.
     */
    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        participantMenuHelper.onCreateMenu(context!!, menu, activity!!.menuInflater)
    }

    /**
     * Falls back to the base handling whenever the helper reports it did not handle the item.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean =
        participantMenuHelper.onMenuItemClick(item) || super.onContextItemSelected(item)

    /**
     * Uses the same check as updateHeaderContent, so the chooser mode and title match the label on
     * the menu item.
     */
    fun onAddPeople() {
        // Adding allowed opens a group chooser titled "add people"; otherwise a single chooser
        // titled "invite people" opens for the conversation.
        val params =
            if (conversationHelper.isParticipantsAddingAllowed) {
                SelectParticipantsParams.conversationGroup(
                    getString(R.string.add_people),
                    conversationHelper.conversation
                )
            } else {
                SelectParticipantsParams.conversationSingle(
                    getString(R.string.invite_people),
                    conversationHelper.conversation
                )
            }
        participantChooser.openChooser(contentSwitcher(), params)
    }

}
