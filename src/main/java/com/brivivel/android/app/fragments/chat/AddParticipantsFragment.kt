/*
 * Lets the user pick event attendees to add to an existing chat conversation. Searches, filter
 * changes and paging requests go to the attendee search presenter, which calls back into the View
 * methods here to show loading, results, counts and the filter badge. For non-public conversations
 * a second presenter supplies the block list. Each tapped attendee is checked by
 * isAttendeeSelectable. Confirming either adds the selection at once (public) or asks whether to
 * add or start a new private conversation, then hands the list to the host activity and closes.
 * onStart attaches the presenters and sets the conversation id before calling super.onStart, and
 * onStop detaches them.
 */
package com.brivivel.android.app.fragments.chat

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import android.view.View

import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.analytics.Logbook
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.attendee.AttendeeAvailableFilters
import com.brivivel.android.app.model.attendee.AttendeeFilter
import com.brivivel.android.app.model.attendee.appliedFiltersCount
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.mvp.chat.AttendeeSearchPresenter
import com.brivivel.android.app.mvp.chat.EventBlocksPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.params.AttendeeFilterParams
import com.brivivel.android.app.ui.navigation.params.SelectParticipantsParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.ProfileUtils
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.widget.notification.CounterFrameLayout

import java.util.Locale

import javax.inject.Inject
import timber.log.Timber

class AddParticipantsFragment : BaseParticipantsSelectionFragment(), AppStageInjectable, AttendeeSearchPresenter.View, EventBlocksPresenter.View {

    @Inject lateinit var attendeesPresenter: AttendeeSearchPresenter
    @Inject lateinit var eventBlocksPresenter: EventBlocksPresenter

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onFilterButtonClicked() {
        attendeesPresenter.selectFilter()
    }

    override fun onClearFilters() {
        // Clearing applies a freshly constructed default AttendeeFilter, replacing whatever filter
        // was active.
        attendeesPresenter.applyFilter(AttendeeFilter())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result is applied, so backing out of the filter screen keeps the current
        // filter; data!! throws if an OK result arrives without an intent.
        if (resultCode == Activity.RESULT_OK) {
            val filter = data!!.getParcelableExtra<AttendeeFilter>("filter")
            attendeesPresenter.applyFilter(filter)
        }
    }

    override fun onLoadMoreRequested() {
        attendeesPresenter.loadMore()
    }

    override fun onSelectFilter(availableFilter: AttendeeAvailableFilters?, currentFilter: AttendeeFilter?) {
        // Opens the filter screen with request code 0; the chosen filter is read back in
        // onActivityResult from the "filter" extra.
        contentSwitcher().switchContentForResult(ContentTypes.ATTENDEE_FILTER,
                AttendeeFilterParams.create(currentFilter, availableFilter), 0)
    }

    override fun performSearch(query: CharSequence) {
        attendeesPresenter.search(query.toString(), true)
    }

    override fun onAttendeesLoading(isLoading: Boolean) {
        if (isLoading) {
            // INVISIBLE rather than GONE keeps the list's layout space while the spinner shows;
            // when loading ends the list scrolls to the top so new results start at the first
            // item.
            recyclerView.visibility = View.INVISIBLE
            emptyText.visibility = View.GONE
            progressView.show()
        } else {
            recyclerView.visibility = View.VISIBLE
            recyclerView.scrollToPosition(0)
            progressView.hide()
        }
    }

    override fun onAttendeesLoadingError(error: Throwable) {
        Timber.w(error, "Attendee loading error")
        // Only a generic message is shown to the user; the throwable itself goes to the log.
        Utils.showAlert(context, getString(R.string.unknown_error))
    }

    override fun onAttendeesLoadingMore(isLoadingMore: Boolean) {
        val adapter = participantsAdapter
        adapter.showProgress(isLoadingMore)
    }

    /**
     * isLetterFilter picks the sectioned adapter layout. The panel count uses estimatedTotal,
     * which can differ from attendees.size, for example a page of 20 with an estimate of 140.
     */
    override fun onAttendeesLoaded(attendees: MutableList<Attendee>, estimatedTotal: Int, isLetterFilter: Boolean) {
        val adapter = participantsAdapter

        // apply changes
        if (isLetterFilter) {
            adapter.setItemsWithSections(attendees)
        } else {
            adapter.setItems(attendees)
        }
        // The empty placeholder depends on both the result size and the current search text.
        Utils.setEmptyPlaceholderForSearch(attendees.size, searchEditText.text, emptyText)
        filterPanelController.setFilteredResultCount(estimatedTotal)
    }

    override fun onFilteringEnabled(isEnabled: Boolean) {
        val filterItem = toolbar.menu.findItem(R.id.attendee_filter)
        filterItem.isVisible = isEnabled
    }

    override fun onFilterApplied(filterToShow: AttendeeFilter?) {
        val filterItem = toolbar.menu.findItem(R.id.attendee_filter)
        // A null filter leaves the panel and badge as they were. Otherwise, for example, 2 applied
        // filters show the panel and a badge of 2, while 0 hides the panel and sets the badge to
        // 0.
        filterToShow?.let {
            val filtersCount = it.appliedFiltersCount
            filterPanelController.changeVisibility(filtersCount > 0)
            filterItem.actionView.findViewById<CounterFrameLayout>(R.id.filters_frame)
                    .setCounterValue(filtersCount)
        }
    }

    override fun onAttendeesSelectionChanged(attendees: List<Attendee>) {
        // Confirm is enabled only while at least one attendee is selected.
        val enableConfirm = !attendees.isEmpty()
        this.enableConfirmButton(enableConfirm)

        chipsPresenter.updateChips(attendees)

        // selected count subtitle
        val selectedSubtitle = if (attendees.isEmpty()) {
            null
        } else {
            String.format(Locale.getDefault(), "%d selected", attendees.size)
        }

        toolbar.setTitleTextAppearance(toolbar.context,
                if (selectedSubtitle == null) R.style.Text_20_Medium else R.style.Text_14_Medium)
        // The cast throws if colorsCursor holds any other state type.
        toolbar.setTitleTextColor((colorsCursor.state as AppearanceSettings.Colors).text())
        toolbar.subtitle = selectedSubtitle
    }

    /**
     * Public conversations accept anyone. Private ones reject attendees whose invite status does
     * not allow chat, and attendees on the block list. doNotify only controls whether a dialog is
     * shown; the not-joined event is logged either way.
     */
    public override fun isAttendeeSelectable(attendee: Attendee, doNotify: Boolean): Boolean {
        // Each of these methods re-reads the params from the arguments. Missing arguments or
        // params throw IllegalStateException, and params of another type throw ClassCastException.
        val arguments = checkNotNull(arguments) { "Fragment arguments is empty" }
        val contentParams = checkNotNull(arguments.getParcelable<ContentParams?>("content_params")) { "Parameters not found" }
        val params = contentParams as SelectParticipantsParams

        val builder = MaterialDialog.Builder(context!!)

        if (!params.isPublic) {
            if (!ProfileUtils.isAbleToChat(attendee.inviteStatus())) {
                if (doNotify) builder.showParticipantHasNotJoined()
                Logbook.logChatUserHasNotJoinedEvent("group_chat_participants_search")
                return false
            }

            if (eventBlocksPresenter.isBlocked(attendee)) {
                if (doNotify) {
                    builder.content(R.string.participant_blocked_message)
                    builder.positiveText(android.R.string.cancel)
                    builder.negativeText(R.string.unblock_this_user)
                    // Unblocking from this dialog does not select the attendee on this call, which
                    // still returns false; the list is redrawn through onBlockedProfilesUpdated.
                    builder.onNegative(MaterialDialog.SingleButtonCallback { _, _ -> eventBlocksPresenter.unblock(attendee) })
                    builder.show()
                }
                return false
            }
        }

        return true
    }

    override fun onParticipantsSelected(participants: ArrayList<ChatParticipant>) {
        val arguments = checkNotNull(arguments) { "Fragment arguments is empty" }
        val contentParams = checkNotNull(arguments.getParcelable<ContentParams?>("content_params")) { "Parameters not found" }
        val params = contentParams as SelectParticipantsParams

        // Public conversations add directly. Private ones offer three choices: add to this
        // conversation, start a new private conversation with these people, or cancel.
        if (params.isPublic) {
            onAdd(participants)
        } else {
            val builder = MaterialDialog.Builder(context!!)
            builder.title(R.string.add_new_member_title)
            builder.content(R.string.add_new_member_message)
            builder.positiveText(R.string.add_to_this_conversation)
            builder.onPositive(MaterialDialog.SingleButtonCallback { _, _ -> onAdd(participants) })
            builder.negativeText(R.string.new_private_conversation)
            builder.onNegative(MaterialDialog.SingleButtonCallback { _, _ -> onCreateNew(participants) })
            builder.neutralText(android.R.string.cancel)
            builder.show()
        }
    }

    override fun onStart() {
        attendeesPresenter.attachView(this)

        val arguments = checkNotNull(arguments) { "Fragment arguments is empty" }
        val contentParams = checkNotNull(arguments.getParcelable<ContentParams?>("content_params")) { "Parameters not found" }
        val params = contentParams as SelectParticipantsParams

        attendeesPresenter.setConversationId(params.conversationId)

        // The block presenter is attached only for private conversations, matching the same check
        // in onStop.
        if (!params.isPublic) {
            eventBlocksPresenter.attachView(this)
        }

        // Confirm state is restored from the selection helper, so a selection that already exists
        // when the fragment starts keeps the button enabled.
        enableConfirmButton(participantSelectionHelper.getSelectedCount() > 0)

        super.onStart()
    }

    override fun onStop() {
        attendeesPresenter.detachView()
        val arguments = checkNotNull(arguments) { "Fragment arguments is empty" }
        val contentParams = checkNotNull(arguments.getParcelable<ContentParams?>("content_params")) { "Parameters not found" }
        val params = contentParams as SelectParticipantsParams

        // The same isPublic check as onStart, so the block presenter is detached only when it was
        // attached.
        if (!params.isPublic) {
            eventBlocksPresenter.detachView()
        }

        super.onStop()
    }

    /**
     * Redraws every row so changed block states show without reloading.
     */
    override fun onBlockedProfilesUpdated() = participantsAdapter.notifyDataSetChanged()

    /**
     * The item may be null if the menu lacks that id; the action receives it unchecked.
     */
    private fun onMenuItem(itemId: Int, action: (MenuItem?) -> Unit) {
        val actionItem = toolbar.menu.findItem(itemId)
        action(actionItem)
    }

    private fun enableConfirmButton(enable: Boolean) {
        onMenuItem(R.id.create_conversation) {
            // The disabled icon is dimmed rather than hidden, and the enabled flag changes with
            // it.
            val alpha = if (enable) 255 else 51 // 0.2f * 255

            // Throws if the create_conversation item or its icon is missing.
            it!!.icon!!.alpha = alpha
            it.isEnabled = enable
        }
    }

    /**
     * onAdd and onCreateNew differ only in which activity result is set before the fragment
     * closes.
     */
    private fun onAdd(participants: ArrayList<ChatParticipant>) {
        baseActivity.setAddResult(participants)
        closeFragment()
    }

    private fun onCreateNew(participants: ArrayList<ChatParticipant>) {
        baseActivity.setCreateResult(participants)
        closeFragment()
    }
}
