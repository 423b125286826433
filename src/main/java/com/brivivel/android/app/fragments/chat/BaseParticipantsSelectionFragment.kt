/*
 * Base fragment for choosing chat participants from a searchable, paged attendee list, shown
 * modally with a tinted toolbar, a filter panel and a strip of chips for the chosen attendees.
 * onViewCreated builds a ParticipantChipsHelper and a ParticipantSelectionHelper from the
 * SelectParticipantsParams stored under "content_params", then sets up the toolbar, menu, search
 * field and list. Subclasses supply searching, paging, filtering, validation and the final result
 * through the abstract methods. Chip changes go through ParticipantChipsPresenter, attached in
 * onStart and detached in onStop, which calls back onInsertChip, onUpdateChip and onRemoveChip.
 * Typing either runs a search or, while a chip is selected, removes that chip.
 */
package com.brivivel.android.app.fragments.chat

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.chat.participants.AttendeeParticipantAdapter
import com.brivivel.android.app.analytics.keen.KeenHelper
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.settings.HubSettings
import com.brivivel.android.app.mvp.chat.ParticipantChipsPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.SelectParticipantsParams
import com.brivivel.android.app.ui.navigation.params.isSingleChoice
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.BrivivelEditText
import com.brivivel.android.app.widget.SimpleTextWatcher
import com.brivivel.android.app.widget.behavior.FixAppBarLayoutBehavior
import com.brivivel.android.app.widget.controller.FilterPanelController
import com.brivivel.android.app.widget.progress.MaterialProgressView
import com.google.android.material.appbar.AppBarLayout
import com.yheriatovych.reductor.Cursor
import javax.inject.Inject

abstract class BaseParticipantsSelectionFragment : BaseAppFragmentKt(), ParametrizedFragment, ParticipantChipsPresenter.View {
    /**
     * Created in setupMenu, so reading it before onViewCreated has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var filterPanelController: FilterPanelController
    /**
     * Shared with the list adapter, so a check made in the list and an uncheck made through chip
     * removal act on the same selection state.
     */
    lateinit var participantSelectionHelper: ParticipantSelectionHelper
    val toolbar: Toolbar by bindView(R.id.toolbar)
    private val appBarLayout: AppBarLayout by bindView(R.id.appbar)
    val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    lateinit var participantsAdapter: AttendeeParticipantAdapter
    val emptyText: TextView by bindView(R.id.empty_text)
    val searchEditText: BrivivelEditText by bindView(R.id.attendee_search)
    val progressView: MaterialProgressView by bindView(R.id.progress_wheel)
    private val filterResultsView: View by bindView(R.id.filter_results_layout)

    @Inject lateinit var hubSettingsCursor: Cursor<HubSettings>
    @Inject lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>
    @Inject lateinit var keenHelper: KeenHelper
    private lateinit var chipsHelper: ParticipantChipsHelper
    @Inject lateinit var chipsPresenter: ParticipantChipsPresenter
    /**
     * Start offset of the latest text change, saved by the watcher just before
     * onSearchPhraseChanged, which uses it to cut out the newly typed characters.
     */
    private var searchEditStart = 0

    /**
     * Wired as the selection helper's onSelectionMaxReached callback; it reads the limit from the
     * arguments on every call and throws if the arguments or params are missing.
     */
    private fun onMaxSelectedAttendeeReached() {
        val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val params = args.getParcelable<ContentParams>("content_params") as SelectParticipantsParams?
                ?: throw IllegalStateException("Parameters not found")
        Toast.makeText(context, getString(R.string.people_selection_limit_reached, params.participantLimit), Toast.LENGTH_SHORT).show()
    }

    override fun getLayoutResource(): Int = R.layout.fragment_select_participants

    override fun hideSystemToolbar(): Boolean = true

    /**
     * Passed to the ParticipantSelectionHelper constructor, which calls it with the selected
     * participants.
     */
    abstract fun onParticipantsSelected(selectedParticipants: ArrayList<ChatParticipant>)

    /**
     * Wired as onValidateSelection; showError comes from the helper and tells the subclass whether
     * to report why the attendee is refused.
     */
    abstract fun isAttendeeSelectable(attendee: Attendee, showError: Boolean): Boolean

    override fun startInModalMode(): Boolean {
        return true
    }

    override fun onParticipantChipSelected(attendee: Attendee) {}

    abstract fun onAttendeesSelectionChanged(checkedAttendees: List<Attendee>)

    /**
     * Only attendees with a badge get a chip, labelled with the badge name; without a badge
     * nothing is inserted and the search text is kept.
     */
    override fun onInsertChip(position: Int, chipId: Int, attendee: Attendee) {
        attendee.badge()?.let {
            chipsHelper.insertChip(position, chipId, it.attrs().name())
            if (!searchEditText.text.isNullOrEmpty()) {
                //Clear the search field once a chip is added.
                searchEditText.text = null
            }
        }
    }

    /**
     * Removing a chip also unchecks the attendee; the whole list is redrawn because the attendee's
     * position in the adapter is not known here.
     */
    override fun onRemoveChip(chipId: Int, attendee: Attendee) {
        chipsHelper.removeChip(chipId)
        participantSelectionHelper.uncheck(attendee)
        participantsAdapter.notifyDataSetChanged()
    }

    /**
     * The presenter is attached before searching so its callbacks can reach this view; re-running
     * the current text refreshes the list each time the fragment starts again.
     */
    override fun onStart() {
        super.onStart()
        chipsPresenter.attachView(this)
        search(searchEditText.text)
        //focus and keyboard are requested after a short delay
        searchEditText.postDelayed({ Utils.requestFocusAndKeyboard(searchEditText)}, 500)
    }

    /**
     * A null phrase does nothing; any other phrase, the empty one included, is reported to
     * analytics and then passed to performSearch.
     */
    private fun search(phrase: CharSequence?) {
        if (phrase != null) {
            keenHelper.reportAttendeeSearch(phrase.toString())
            performSearch(phrase)
        }
    }

    /**
     * Detaching before super.onStop keeps presenter callbacks from reaching views after the
     * fragment stops.
     */
    override fun onStop() {
        chipsPresenter.detachView()
        super.onStop()
    }

    override fun onUpdateChip(chipId: Int, attendee: Attendee) {
        attendee.badge()?.let {
            chipsHelper.updateChip(chipId, it.attrs().name())
        }
    }

    /**
     * Both helpers must exist before setupSearchView and setupParticipantsView, whose listeners
     * and adapter use them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        chipsHelper = ParticipantChipsHelper(view)
        chipsHelper.onRemove = { chip -> chipsPresenter.removeChip(chip.id) }
        chipsHelper.onSelect = { chip -> chipsPresenter.onChipSelected(chip.id) }

        val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val params = args.getParcelable<ContentParams>("content_params") as SelectParticipantsParams?
                ?: throw IllegalStateException("Parameters not found")
        participantSelectionHelper = ParticipantSelectionHelper(params, ::onParticipantsSelected).apply {
            onValidateSelection = ::isAttendeeSelectable
            onSelectionChanged = ::onAttendeesSelectionChanged
            onSelectionMaxReached = ::onMaxSelectedAttendeeReached
        }
        // Colors are read once from the cursor's current state; later changes to the colors state
        // are not applied to this screen.
        appBarLayout.setBackgroundColor(colorsCursor.state.background())
        FixAppBarLayoutBehavior.disableDragGestures(appBarLayout)
        setupToolbar()
        setupSearchView()
        setupParticipantsView()
    }

    abstract fun onClearFilters()

    /**
     * Called from setupToolbar once the toolbar exists.
     */
    private fun setupMenu(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.menu_participants_selection)

        filterPanelController = FilterPanelController(
                filterResultsView,
                this::onClearFilters)
        filterPanelController.setPanelColor(colorsCursor.state.background())

        toolbar.menu.findItem(R.id.attendee_filter).actionView
                .findViewById<ImageView>(R.id.filters_icon).apply {
                    setColorFilter(colorsCursor.state.foreground())
                    setOnClickListener { onFilterButtonClicked() }
                }

        toolbar.menu.findItem(R.id.create_conversation).apply {
            icon = Utils.tintedDrawable(icon, colorsCursor.state.foreground())
            setOnMenuItemClickListener {
                participantSelectionHelper.createParty()
                return@setOnMenuItemClickListener true
            }

            val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
            val params = args.getParcelable<ContentParams>("content_params") as SelectParticipantsParams?
                    ?: throw IllegalStateException("Parameters not found")
            // The create-conversation item is only shown when the params are not single choice.
            isVisible = !params.isSingleChoice()
        }
    }

    private fun setupSearchView() {
        with(searchEditText) {
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    searchEditStart = start
                    onSearchPhraseChanged(s, before, count)
                }
            })

            // The IME search action re-runs the search and hides the keyboard; any other action is
            // left to the default handling.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(searchEditText.text)
                    hideKeyboard()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }

            // Delete on an empty field works in two steps: the first press selects the last chip
            // and the next press removes it. Only ACTION_UP counts, so one press is handled once.
            setOnKeyListener { _, keyCode, event ->
                return@setOnKeyListener if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if ((event.action == KeyEvent.ACTION_UP) && (text.isNullOrEmpty())) {

                        val selectedChipId = chipsHelper.getSelectedChipId()

                        // -1 means no chip is selected
                        if (selectedChipId == -1) {
                            chipsHelper.selectLast()
                        } else {
                            chipsPresenter.removeChip(selectedChipId)
                        }
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        }
    }

    /**
     * While a chip is selected, any edit that changes the text length removes that chip instead of
     * searching. A growing edit keeps only the characters from start + before to start + count, with the
     * cursor after them: before=0, count=1 keeps one character and puts the cursor at 1. A
     * shrinking edit clears the field.
     */
    private fun onSearchPhraseChanged(text: CharSequence, before: Int, count: Int) {
        val selectedChipId = chipsHelper.getSelectedChipId()

        // -1 means no chip is selected
        if ((selectedChipId != -1) && before != count) {
            // The setText calls below fire the watcher again, which re-enters this method with the
            // new text.
            chipsPresenter.removeChip(selectedChipId)

            if (count > before) {
                // Example: the field holds "ab" and "c" is typed at the end, so start=2, before=0
                // and count=1; subSequence(2, 3) keeps "c", and the cursor goes to 1.
                searchEditText.setText(text.subSequence(searchEditStart + before, searchEditStart + count))
                searchEditText.setSelection(count - before)
            } else {
                searchEditText.text = null
            }
        } else {
            search(text)
        }
    }

    /**
     * Also expands the app bar and moves focus to the list, so the search field no longer holds
     * focus.
     */
    protected fun hideKeyboard() {
        Utils.hideKeyboard(context, searchEditText)
        appBarLayout.setExpanded(true)
        recyclerView.requestFocus()
    }

    private fun setupParticipantsView() {
        with(recyclerView){
            participantsAdapter = AttendeeParticipantAdapter(
                    context,
                    participantSelectionHelper, hubSettingsCursor.state)
            adapter = participantsAdapter
            layoutManager = LinearLayoutManager(context)
            // Paging: each scroll event that ends close to the bottom asks the subclass for more
            // items.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val layoutManager = layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val totalItemsCount = layoutManager.itemCount
                        val lastItem = layoutManager.findLastVisibleItemPosition()

                        // Example: with 100 items and item 75 the last one visible, 100 - 75 = 25
                        // is below 30, so more are requested; with item 60 last, 40 is not.
                        if (((totalItemsCount - lastItem) < LOADING_THRESHOLD)) {
                            onLoadMoreRequested()
                        }
                    }
                }

                // Starting a drag hides the keyboard and clears the chip selection, so a later
                // delete press selects a chip instead of removing the one that was selected.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        hideKeyboard()
                        chipsHelper.clearSelection()
                    }
                }
            })
        }
    }

    /**
     * Called from the scroll listener whenever the last visible item is within LOADING_THRESHOLD
     * of the end.
     */
    abstract fun onLoadMoreRequested()

    /**
     * Called when the filter icon in the toolbar action view is tapped.
     */
    abstract fun onFilterButtonClicked()

    /**
     * Called with the phrase from search, which has already reported it to analytics.
     */
    abstract fun performSearch(searchPhrase: CharSequence)

    /**
     * Title comes from the params; the close icon ends the fragment, and the menu is set up last
     * on the same toolbar.
     */
    private fun setupToolbar() {
        val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val params = args.getParcelable<ContentParams>("content_params") as SelectParticipantsParams?
                ?: throw IllegalStateException("Parameters not found")

        toolbar.let {
            it.title = params.title
            it.setSubtitleTextAppearance(it.context, R.style.Text_12)
            it.setTitleTextColor(colorsCursor.state.text())
            it.setSubtitleTextColor(colorsCursor.state.subtitle())
            it.navigationIcon = Utils.tintedDrawable(it.context, R.drawable.ic_close,
                    colorsCursor.state.foreground())
            it.setNavigationOnClickListener { closeFragment() }
            setupMenu(it)
        }
    }

    companion object {
        /**
         * Number of items from the end of the list within which scrolling requests the next page.
         */
        const val LOADING_THRESHOLD = 30
    }
}
