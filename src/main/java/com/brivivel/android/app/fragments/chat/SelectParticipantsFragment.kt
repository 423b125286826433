/*
 * A chat participant picker. It shows a searchable, filterable list of attendees, and the chosen
 * people are either handed back to the host activity or used to open an existing conversation.
 * AttendeeSearchPresenter feeds attendee pages, loading states and filter state back through the
 * View callbacks. EventBlocksPresenter answers block checks and reports changes to the block list.
 * Both presenters are attached in onStart and detached in onStop. Several methods read
 * SelectParticipantsParams again from the "content_params" argument and throw if it is missing.
 * Single-choice mode hides the subtitle and the filter menu, skips the block check and creates the
 * conversation directly.
 */
package com.brivivel.android.app.fragments.chat

import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import com.brivivel.android.app.ui.navigation.transition.TransitionParams
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.activities.base.BaseAppActivity
import com.brivivel.android.app.analytics.Logbook
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.attendee.AttendeeAvailableFilters
import com.brivivel.android.app.model.attendee.AttendeeFilter
import com.brivivel.android.app.model.attendee.appliedFiltersCount
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.mvp.chat.AttendeeSearchPresenter
import com.brivivel.android.app.mvp.chat.EventBlocksPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.AttendeeFilterParams
import com.brivivel.android.app.ui.navigation.params.ConversationParams
import com.brivivel.android.app.ui.navigation.params.SelectParticipantsParams
import com.brivivel.android.app.ui.navigation.params.isSingleChoice
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.ProfileUtils
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.widget.notification.CounterFrameLayout
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

class SelectParticipantsFragment: BaseParticipantsSelectionFragment(),
        AppStageInjectable, AttendeeSearchPresenter.View, EventBlocksPresenter.View {

    /**
     * Filled by injectMembers and used from onStart onward, so injection has to happen before the
     * fragment starts.
     */
    @Inject lateinit var attendeesPresenter: AttendeeSearchPresenter
    @Inject lateinit var eventBlocksPresenter: EventBlocksPresenter

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    /**
     * A disabled item keeps its icon but dims it to alpha 51 out of 255, so it stays visible while
     * it cannot be tapped.
     */
    private fun enableConfirmButton(enable: Boolean) {
        val confirmItem = toolbar.menu.findItem(R.id.create_conversation)
        confirmItem.icon.alpha = if (enable) 255 else 51
        confirmItem.isEnabled = enable
    }

    /**
     * Looks up the toolbar item and runs the block with that MenuItem as receiver, so the block
     * can set its properties directly; the item is expected to exist in the inflated menu.
     */
    private inline fun onMenuItem(@IdRes itemId: Int, block: MenuItem.()-> Unit) = toolbar.menu.findItem(itemId).block()

    private fun updateSubtitle(toolbar: Toolbar, selectedCount: Int) {
        val params = ((arguments ?: throw IllegalStateException("Fragment arguments is empty"))
                .getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")) as SelectParticipantsParams
        // Multi-choice shows "selected/limit", e.g. "3/10" for 3 chosen of a 10 limit, or only the
        // count when there is no limit; single choice shows no subtitle.
        val subTitle = if (params.isSingleChoice()) null else if (params.participantLimit <= 0)
            String.format(Locale.getDefault(), "%d", selectedCount) else
            String.format(Locale.getDefault(), "%d/%d", selectedCount, params.participantLimit)

        // Without a subtitle the title gets the larger 20 style, and with one it drops to 14 so
        // both lines fit.
        toolbar.setTitleTextAppearance(toolbar.context,
                if (subTitle == null) R.style.Text_20_Medium else R.style.Text_14_Medium)
        toolbar.setTitleTextColor(colorsCursor.state.text())
        toolbar.subtitle = subTitle
    }

    /**
     * Runs two checks in order. An attendee who cannot chat yet is always rejected. A blocked
     * attendee is rejected only in multi-choice mode, so single choice skips the block check.
     * showError only controls whether a dialog appears; the result is the same either way.
     */
    override fun isAttendeeSelectable(attendee: Attendee, showError: Boolean): Boolean {
        val params = ((arguments ?: throw IllegalStateException("Fragment arguments is empty"))
                .getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")) as SelectParticipantsParams
        val dialogBuilder = MaterialDialog.Builder(context!!)
        return when {
            !(ProfileUtils.isAbleToChat(attendee.inviteStatus())) -> {
                if (showError) {
                    dialogBuilder.showParticipantHasNotJoined()
                }
                params.isSingleChoice()
                // Logged on every rejection of this kind, even when no dialog is shown.
                Logbook.logChatUserHasNotJoinedEvent("group_chat_participants_search")
                false
            }

            !params.isSingleChoice() && eventBlocksPresenter.isBlocked(attendee) -> {
                if (showError) {
                    dialogBuilder.content(R.string.participant_blocked_message)
                    // The positive button only dismisses the dialog; the negative button is the
                    // one that acts.
                    dialogBuilder.positiveText(android.R.string.cancel)
                    dialogBuilder.negativeText(R.string.unblock_this_user)
                    // Unblocking goes through the presenter; the attendee is not selected by this
                    // tap and still returns false here.
                    dialogBuilder.onNegative(MaterialDialog.SingleButtonCallback { _, _ -> eventBlocksPresenter.unblock(attendee) })
                    dialogBuilder.show()
                }
                false
            }

            else -> true
        }
    }

    /**
     * The confirm button needs at least two people: one selected leaves it disabled, two enables
     * it. The chips and subtitle are refreshed from the same list.
     */
    override fun onAttendeesSelectionChanged(attendees: List<Attendee>) {
        enableConfirmButton(attendees.size > 1)
        chipsPresenter.updateChips(attendees)
        updateSubtitle(toolbar, attendees.size)
    }

    override fun onClearFilters() {
        // Clearing means applying a fresh, empty AttendeeFilter rather than removing the current
        // one.
        attendeesPresenter.applyFilter(AttendeeFilter())
    }

    override fun onFilterButtonClicked() {
        attendeesPresenter.selectFilter()
    }

    override fun performSearch(searchPhrase: CharSequence) {
        attendeesPresenter.search(searchPhrase.toString(), true)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == BaseAppActivity.RESULT_OK) {
            attendeesPresenter
                    .applyFilter(data!!.getParcelableExtra("filter"))
        }
    }

    override fun onStart() {
        attendeesPresenter.attachView(this)
        eventBlocksPresenter.attachView(this)
        // The selection may already be restored when the fragment starts, so the button and
        // subtitle are synced to the current count rather than assumed empty.
        enableConfirmButton(participantSelectionHelper.getSelectedCount() > 1)
        updateSubtitle(toolbar, participantSelectionHelper.getSelectedCount())
        super.onStart()
    }

    override fun onStop() {
        attendeesPresenter.detachView()
        eventBlocksPresenter.detachView()
        super.onStop()
    }

    override fun onLoadMoreRequested() {
        attendeesPresenter.loadMore()
    }

    /**
     * showHeaders decides whether the adapter groups attendees under sections or shows a flat
     * list. The empty placeholder takes the search text into account, and the filter panel shows
     * the server total, not the page size.
     */
    override fun onAttendeesLoaded(attendees: List<Attendee>, totalCount: Int, showHeaders: Boolean) {
        with(participantsAdapter) {
            if (showHeaders) {
                setItemsWithSections(attendees)
            } else {
                setItems(attendees)
            }
        }
        Utils.setEmptyPlaceholderForSearch(attendees.size, searchEditText.text, emptyText)
        filterPanelController.setFilteredResultCount(totalCount)
    }

    override fun onAttendeesLoading(loading: Boolean) {
        if (loading) {
            // INVISIBLE keeps the list's layout space while the spinner shows, and the empty text
            // is hidden so it cannot overlap.
            recyclerView.visibility = View.INVISIBLE
            emptyText.visibility = View.GONE
            progressView.show()
        } else {
            recyclerView.visibility = View.VISIBLE
            // Results are replaced rather than appended, so the list jumps back to the first item.
            recyclerView.scrollToPosition(0)
            progressView.hide()
        }
    }

    override fun onAttendeesLoadingError(error: Throwable) {
        Timber.w(error, "Attendee loading error")
        Utils.showAlert(context, getString(R.string.unknown_error))
    }

    override fun onAttendeesLoadingMore(loading: Boolean) {
        // Paging progress is shown inside the adapter, so the full-screen spinner and list
        // visibility stay untouched.
        participantsAdapter.showProgress(loading)
    }

    override fun onBlockedProfilesUpdated() {
        // A change to the block list can affect any row, so every row is rebound.
        participantsAdapter.notifyDataSetChanged()
    }

    /**
     * A null filter leaves the menu as it is. Otherwise the count drives both the panel and the
     * badge: two active filters show the panel and a badge of 2, and zero hides the panel.
     */
    override fun onFilterApplied(appliedFilter: AttendeeFilter?) {
        onMenuItem(R.id.attendee_filter) {
            appliedFilter?.let { filter ->
                with(filter.appliedFiltersCount) {
                    filterPanelController.changeVisibility(this > 0)
                    actionView.findViewById<CounterFrameLayout>(R.id.filters_frame)
                            .setCounterValue(this)
                }
            }
        }
    }

    override fun onFilteringEnabled(enabled: Boolean) {
        val params = ((arguments ?: throw IllegalStateException("Fragment arguments is empty"))
                .getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")) as SelectParticipantsParams
        with (toolbar) {
            onMenuItem(R.id.attendee_filter) {
                // The filter icon needs both the presenter's permission and multi-choice mode.
                isVisible = enabled && !params.isSingleChoice()
            }
        }
    }

    override fun onSelectFilter(availableFilters: AttendeeAvailableFilters?, appliedFilter: AttendeeFilter?) {
        val switcher = contentSwitcher()
        // navigation failures are swallowed
        runCatching {
            val params = AttendeeFilterParams.create(appliedFilter, availableFilters)
            // The filter screen is opened with request code 0, and its result is read in
            // onActivityResult.
            switcher.switchContent(SwitcherParams.Producer.create(ContentTypes.ATTENDEE_FILTER, params, requestCode = 0))
        }
    }

    override fun onParticipantsSelected(participants: ArrayList<ChatParticipant>) {
        val params = ((arguments ?: throw IllegalStateException("Fragment arguments is empty"))
                .getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")) as SelectParticipantsParams
        // Single choice finishes straight away. Multi-choice first offers suggested existing
        // conversations, where the user can create a new one or open one of them.
        if(params.isSingleChoice()) {
            onCreateConversation(participants)
        } else {
            val dialog = SuggestedConversationsBottomSheet.show(activity!!.supportFragmentManager, participants)
            with(dialog) {
                onCreateConversation = { this@SelectParticipantsFragment.onCreateConversation(it) }
                onConversationSelected = {
                    onSuggestedConversationSelected(it)
                }
            }
        }
    }

    /**
     * Opens the chosen conversation with an activity transition built from the conversation's
     * event id.
     */
    private fun onSuggestedConversationSelected(conversation: Conversation) {
        val switcher = contentSwitcher()
        // navigation failures are swallowed
        runCatching {
            val params = ConversationParams(conversation)
            val transitionParams = TransitionParams.buildActivityTransition().eventId(conversation.event.id).build()
            switcher.switchContent(SwitcherParams.Producer.create(ContentTypes.CONVERSATION, params, transitionParams))
        }
    }

    private fun onCreateConversation(participants: ArrayList<ChatParticipant>) {
        // The host activity receives the participant list before the fragment closes, so the
        // result is set while the activity is still reachable.
        baseActivity.setCreateResult(participants)
        closeFragment()
    }
}
