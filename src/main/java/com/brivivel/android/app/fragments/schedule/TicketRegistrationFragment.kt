/*
 * A full-screen step where a ticket's sessions are reviewed and changed before registration is
 * completed. The ticket comes from the navigation parameters. It is handed to the main presenter
 * in onCreate, and both presenters drive the screen through the View callbacks while attached
 * between onStart and onStop. Each session update fills a date tab strip and a sectioned session
 * list, and the two stay in sync both ways: picking a tab scrolls the list, and scrolling the list
 * selects a tab. Completing, leaving and modifying all go through confirmation dialogs, and a
 * confirmed completion swaps this screen for the completed screen.
 */
package com.brivivel.android.app.fragments.schedule

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.guide.schedule.ScheduleDateTitleAdapter
import com.brivivel.android.app.adapters.guide.schedule.TicketRegistrationSessionsAdapter
import com.brivivel.android.app.analytics.keen.KeenHelper
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.mvp.schedule.RegistrationSession
import com.brivivel.android.app.mvp.schedule.TicketRegistrationModificationPresenter
import com.brivivel.android.app.mvp.schedule.TicketRegistrationPresenter
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.Empty
import com.brivivel.android.app.ui.navigation.params.SessionParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.SchedulePagerTabStripView
import com.brivivel.android.app.widget.StickyHeaderLayout
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration
import com.yheriatovych.reductor.Cursor

import javax.inject.Inject

import app.ui.recycler.RecyclerScrollHelper

import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * Implements the View of both presenters, so the callbacks below are shared by two sources and
 * must not assume which presenter called.
 */
class TicketRegistrationFragment:
        BaseAppFragmentKt(),
        ParametrizedFragment,
        AppStageInjectable,
        TicketRegistrationPresenter.View,
        TicketRegistrationModificationPresenter.View {

    /**
     * All four fields are filled by injectMembers, so they are valid from onCreate onward.
     */
    @Inject lateinit var presenter: TicketRegistrationPresenter
    @Inject lateinit var ticketModificationPresenter: TicketRegistrationModificationPresenter
    /**
     * Read through state each time it is used, so later styling picks up the colors current at
     * that moment.
     */
    @Inject lateinit var appColorsCursor: Cursor<AppearanceSettings.Colors>
    @Inject lateinit var keenHelper: KeenHelper

    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val titleView: TextView by bindView(R.id.title)
    private val subtitleView: TextView by bindView(R.id.subtitle)
    private val tabs: SchedulePagerTabStripView by bindView(R.id.tabs)
    private val registerButton: View by bindView(R.id.register_button)
    private val stickyHeaderLayout: StickyHeaderLayout by bindView(R.id.sticky_header_layout)
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)

    /**
     * Created in onCreate, so it already exists when onViewCreated hands it to the tab strip.
     */
    private lateinit var datesAdapter: ScheduleDateTitleAdapter
    /**
     * Built on the first session update. The scroll listener and scrollToDate read it, so they
     * rely on an update having arrived first.
     */
    private lateinit var sessionsAdapter: TicketRegistrationSessionsAdapter

    override fun getLayoutResource(): Int {
        return R.layout.fragment_ticket_session_registration
    }

    override fun hideSystemToolbar(): Boolean {
        return true
    }

    override fun getScreenName(): String {
        return "ticket-session-registration"
    }

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter gets the ticket here, before onStart attaches this fragment as its view.
        val params: TicketRegistrationParams = getContentParams(this)
        presenter.startRegistration(params.ticket)
        datesAdapter = ScheduleDateTitleAdapter()
    }

    /**
     * Closes this screen first, then opens the completed screen, which takes no parameters.
     */
    override fun onRegistrationCompleted() {
        closeFragment()
        contentSwitcher().switchContent(ContentTypes.REGISTRATION_COMPLETED, Empty.create())
    }

    override fun onRegistrationError() {
        Utils.showGeneralErrorAlert(context)
    }

    /**
     * onConfirm runs only from the positive button; cancelling just dismisses the dialog and
     * nothing is called.
     */
    override fun onShowCompleteConfirmation(onConfirm: () -> Unit) {
        MaterialDialog.Builder(requireContext()).apply {
            title(R.string.complete_registration_confirm_title)
            content(R.string.complete_registration_confirm_message)
            negativeText(android.R.string.cancel)
            positiveText(R.string.register)
            onPositive { _, _ ->
                onConfirm()
            }
        }.show()
    }

    override fun onShowTicketRegistrationModifyConfirmation(
            session: RegistrationSession,
            overlappedSessions: List<Session>,
            timezone: ZoneId?,
            onConfirmed: () -> Unit) {

        // Delegates to the shared confirmation helper, which also gets the fragment manager and
        // the sessions that overlap the chosen one.
        showModifyConfirmation(requireContext(), requireFragmentManager(), session, overlappedSessions, timezone, onConfirmed)
    }

    /**
     * Once a zone is known, the title moves to a larger style and the subtitle shows the zone id
     * followed by its current offset.
     */
    override fun onShowTimezone(timeZone: ZoneId) {
        titleView.apply {
            setTextColor(appColorsCursor.state.text())
            TextViewCompat.setTextAppearance(this, R.style.Text_20_Medium)
        }
        // The current instant in the zone, only to learn the zone's current offset, which can
        // differ with daylight saving.
        val nowForZone = ZonedDateTime.now(timeZone)
        val zoneOffset = nowForZone.offset
        // A zero offset would read "Z", so it is left blank. For example, a zone at +02:00 yields
        // "+02:00", while UTC yields only its id.
        val offset = if (zoneOffset.totalSeconds == 0) "" else zoneOffset.id

        subtitleView.apply {
            text = getString(R.string.timzeone_s, timeZone.id, offset)
            setVisibility(View.VISIBLE)
            TextViewCompat.setTextAppearance(this, R.style.Text_14_Medium)
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        ticketModificationPresenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        ticketModificationPresenter.detachView()
        super.onStop()
    }

    override fun onUpdateSessions(dates: List<LocalDate>, sessions: List<Session>, timezone: ZoneId) {
        datesAdapter.setData(dates)
        // The strip is told after the dates change so it rereads the date adapter.
        tabs.notifyDataSetChanged()

        // Built on the first update for each list view, because it needs the timezone; later
        // updates only swap items and keep that timezone.
        if (!this::sessionsAdapter.isInitialized || recyclerView.adapter == null) {
            sessionsAdapter = setupSessionsAdapter(timezone)
        }
        sessionsAdapter.setItems(sessions)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val colors = appColorsCursor.state
        setupToolbar(colors)
        tabs.apply {
            setBackgroundColor(colors.background())
            setForegroundColor(colors.foreground())
            setDateTitleAdapter(datesAdapter)
            // Choosing a tab scrolls the list to the first row of that tab's date.
            setPageChangeListener { _, position ->
                val pageDate = datesAdapter.getPageDate(position)
                scrollToDate(pageDate)
            }
        }
        // Completion is handed to the presenter, which can answer through
        // onShowCompleteConfirmation, onRegistrationCompleted or onRegistrationError.
        registerButton.setOnClickListener { presenter.completeRegistration() }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The cast assumes the layout's list uses a LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                // With 20 rows, a fully visible row 19 selects the last tab. A short final section
                // may never become the first visible row, so without this check its tab could not
                // be reached by scrolling.
                if (lastCompletelyVisibleItemPosition == sessionsAdapter.itemCount - 1) {
                    // If the last item is fully visible, always switch to the last date tab
                    tabs.selectItemAt(datesAdapter.itemCount - 1)
                } else {
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    // The date is that of the section holding the topmost visible row. A null
                    // date, or a date missing from the tab list, leaves the selection unchanged.
                    val localDate = sessionsAdapter.getDateSectionForPosition(firstVisibleItemPosition)
                    if (localDate != null) {
                        val position = datesAdapter.getItemPosition(localDate)
                        if (position != null) {
                            tabs.selectItemAt(position)
                        }
                    }
                }
            }
        })
    }

    /**
     * Colors the toolbar and its two text views, and sets a close button that asks before leaving.
     */
    private fun setupToolbar(colors: AppearanceSettings.Colors) {
        toolbar.apply {
            setBackgroundColor(colors.background())
            titleView.apply {
                // The title names the attendee of the ticket from the navigation parameters.
                text = getString(R.string.ticket_registration_title, getContentParams<TicketRegistrationParams, TicketRegistrationFragment>(this@TicketRegistrationFragment).ticket.attendeeName)
                setTextColor(colors.text())
            }
            subtitleView.apply {
                setTextColor(colors.subtitle())
            }

            // The icon is tinted with the foreground color so it matches the tab strip.
            val closeIcon = Utils.tintedDrawable(activity, R.drawable.ic_close, colors.foreground())
            // Only the positive "leave" button closes the fragment; cancel keeps the registration
            // screen open.
            setNavigationOnClickListener {
                MaterialDialog.Builder(requireContext()).apply {
                    title(R.string.leave_session_registration_title)
                    content(R.string.leave_session_registration_message)
                    negativeText(android.R.string.cancel)
                    positiveText(R.string.leave)
                    positiveColorRes(R.color.salmon)
                    onPositive { _, _ ->
                        closeFragment()
                    }
                }.show()
            }
            setNavigationIcon(closeIcon)
        }
    }

    /**
     * Click listeners capture the timezone passed here, which is why later updates keep the first
     * timezone.
     */
    private fun setupSessionsAdapter(timezone: ZoneId): TicketRegistrationSessionsAdapter {
        val adapter = TicketRegistrationSessionsAdapter(requireContext(), timezone)
        adapter.apply {
            // A session click is reported to analytics, then opens the session detail with the
            // ticket id and the list's timezone.
            setSessionClickListener { session ->
                keenHelper.reportObjectDetails(
                        session.settings().featureId(),
                        session.type(),
                        session.id(),
                        "session-registration",
                        "session-registration"
                )

                contentSwitcher().switchContent(
                        ContentTypes.SESSION,
                        SessionParams(
                                session,
                                session.id(),
                                getParams<TicketRegistrationParams>(this@TicketRegistrationFragment).ticket.id,
                                timezone
                        )

                )
            }
            setModificationClickListener {
                // The ticket id is read from the parameters at click time. The presenter then
                // checks the change and may call back with
                // onShowTicketRegistrationModifyConfirmation.
                val ticketId = getParams<TicketRegistrationParams>(this@TicketRegistrationFragment).ticket.id
                ticketModificationPresenter.modifyTicketSession(it, ticketId, timezone)
            }
        }
        // Sticky headers and dividers are installed only here, and this runs once per list view,
        // so they are never added twice.
        recyclerView.adapter = adapter
        // The adapter is set on the list before the sticky header is prepared and attached, so the
        // header layout binds to a list that already has its adapter.
        adapter.prepareStickyHeaderView(stickyHeaderLayout)
        stickyHeaderLayout.attachToRecyclerView(recyclerView, adapter)

        // Dividers tell header rows apart from session rows through the adapter's header view
        // types.
        recyclerView.addItemDecoration(
                TwoWayDividerDecoration(
                        activity,
                        R.drawable.divider_guide_section_header,
                        adapter.headerViewTypes,
                        R.drawable.divider_guide_list
                )
        )
        return adapter
    }

    private fun scrollToDate(date: LocalDate) {
        // A null position, meaning the date has no rows, leaves the list where it is.
        val position = sessionsAdapter.getPositionOf(date)
        position?.let {
            // Nothing needs to happen when the scroll finishes, so the shared no-op action is
            // passed.
            RecyclerScrollHelper.scrollToPosition(recyclerView, it, EmptyAction.instance, false)
        }
    }
}
