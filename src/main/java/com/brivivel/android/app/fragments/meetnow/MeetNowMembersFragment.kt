/*
 * Shows an organization's members in a pull-to-refresh list and routes member actions to other
 * screens. When the view is created, the fragment reads MeetNowMembersParams from its arguments
 * and passes the organization to the attendees presenter. Both presenters are attached in onStart
 * and detached in onStop, so their view callbacks are wired only while the fragment is started.
 * List changes come back through onAttendeesUpdated. Tapping a representative opens the attendee
 * screen. Its meet button goes to the actions presenter, whose menu this fragment shows in a
 * bottom sheet.
 */
package com.brivivel.android.app.fragments.meetnow

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.meetnow.MeetNowAdapter
import com.brivivel.android.app.adapters.meetnow.MeetNowDiffEvaluator
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.fragments.chat.showParticipantHasNotJoined
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.attendee.OrganizationRepresentative
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.mvp.meetnow.MeetNowActionsPresenter
import com.brivivel.android.app.mvp.meetnow.MeetNowAttendeesPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.AttendeeParams
import com.brivivel.android.app.ui.navigation.params.CreateConversationParams
import com.brivivel.android.app.ui.navigation.params.MeetNowMembersParams
import com.brivivel.android.app.ui.navigation.params.MeetingParams
import com.brivivel.android.app.ui.navigation.transition.TransitionParams
import com.brivivel.android.app.ui.navigation.transition.slideUp
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.decorators.DividerItemDecoration
import com.yheriatovych.reductor.Cursor
import javax.inject.Inject

class MeetNowMembersFragment: BaseAppFragmentKt(),
        AppStageInjectable,
        ParametrizedFragment,
        MeetNowAttendeesPresenter.View,
        MeetNowActionsPresenter.View {

    override fun getLayoutResource() = R.layout.fragment_meet_now_members

    override fun startInModalMode() = true
    override fun hideSystemToolbar() = true

    private val toolbar by bindView<Toolbar>(R.id.toolbar)
    private val recyclerView by bindView<RecyclerView>(R.id.recycler_view)
    private val swipeRefreshLayout by bindView<SwipeRefreshLayout>(R.id.swipe_layout)

    @Inject lateinit var presenter: MeetNowAttendeesPresenter
    @Inject lateinit var actionsPresenter: MeetNowActionsPresenter
    @Inject lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    /**
     * Created with the fragment and reused for every update; onInvalidateAttendees reads its
     * current items back.
     */
    private val meetNowAdapter = MeetNowAdapter()

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    private fun setupRecyclerView() {

        // A pull only asks the presenter to reload. The spinner is cleared in onReloading once the
        // presenter reports that reloading has ended.
        swipeRefreshLayout.setOnRefreshListener {
            presenter.reload()
        }

        val manager = LinearLayoutManager(context)
        with(recyclerView) {
            // Both listeners are set before the adapter is attached to the list. The meet button
            // goes straight to the actions presenter rather than through this fragment.
            adapter = meetNowAdapter.apply {
                representativeListener = ::onOpenAttendee
                meetRepresentativeListener = actionsPresenter::startMeeting
            }
            layoutManager = manager
            addItemDecoration(DividerItemDecoration(context.getDrawable(R.drawable.default_divider)))
        }
    }

    private fun setupToolbar() {
        // Colors are read once from the cursor state, so a later change to the appearance settings
        // does not recolor this toolbar.
        val colors = colorsCursor.state
        toolbar.apply {
            setTitle(R.string.meet_now)
            setBackgroundColor(colors.background())
            setTitleTextColor(colors.text())
            setNavigationIcon(Utils.tintedDrawable(context, R.drawable.ic_arrow_back, colors.foreground()))
            setNavigationOnClickListener { closeFragment() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecyclerView()
        // A missing arguments bundle or content_params entry throws here. Params of another
        // ContentParams type fail too, because the cast to MeetNowMembersParams throws
        // ClassCastException.
        val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val params = (args.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")) as MeetNowMembersParams
        // The fragment lifecycle calls onViewCreated before onStart, so the presenter has the
        // organization before it gets a view.
        presenter.setOrganization(params.personaType,
                params.organizationFeatureId,
                params.organizationId)
    }

    override fun onStart() {
        super.onStart()
        // Attached here and detached in reverse order in onStop.
        actionsPresenter.attachView(this)
        presenter.attachView(this)
    }

    override fun onAttendeesUpdated(diffEvaluator: MeetNowDiffEvaluator) {
        // The adapter takes the new items first and then gets the diff notifications, so its item
        // list matches the changes it reports to the RecyclerView.
        meetNowAdapter.swap(diffEvaluator.newItems, false)
        diffEvaluator.applyDiff(meetNowAdapter)
    }

    override fun onInvalidateAttendees() {
        // Hands the adapter's current items back, so the presenter works from what is on screen.
        presenter.updateAttendees(meetNowAdapter.items)
    }

    override fun onStop() {
        presenter.detachView()
        actionsPresenter.detachView()
        super.onStop()
    }

    override fun onReloading(reloading: Boolean) {
        // Only the end of a reload is handled. When reloading is true, the layout keeps whatever
        // spinner state it already has.
        if (reloading.not()) {
            swipeRefreshLayout.isRefreshing = false
        }
    }

    private fun onOpenAttendee(representative: OrganizationRepresentative) {
        contentSwitcher().run {
            // runCatching discards any exception from switchContent, so a failed navigation leaves
            // the user on this screen with no error shown.
            runCatching {
                switchContent(SwitcherParams.create(ContentTypes.ATTENDEE,
                        AttendeeParams.create(representative.id),
                        TransitionParams.buildActivityTransition().slideUp()))
            }
        }
    }

    override fun onStartConversation(participant: ChatParticipant) {
        contentSwitcher().run {
            runCatching {
                switchContent(SwitcherParams.create(ContentTypes.CREATE_CONVERSATION,
                        CreateConversationParams(listOf(participant))))
            }
        }
    }

    override fun onAttendeeNotJoined() {
        // context!! throws if the fragment is no longer attached when the presenter calls back.
        MaterialDialog.Builder(context!!).showParticipantHasNotJoined()
    }

    override fun onStartMeeting(menu: ArrayList<MeetNowMenuItem>) {
        // The click handler is set on the returned sheet, so the chosen MeetNowMenuItem goes to
        // actionsPresenter.onMeetAction.
        MeetNowBottomSheet.show(fragmentManager!!, menu).let {
            it.onItemClick = actionsPresenter::onMeetAction
        }
    }

    override fun onStartVideoCall(attendee: Attendee) {
        contentSwitcher().run {
            runCatching {
                // Arguments are read again, as in onViewCreated. Here a missing or wrong parameter
                // throws inside runCatching, so the call is dropped rather than crashing.
                val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
                val params = (args.getParcelable<ContentParams>("content_params")
                        ?: throw IllegalStateException("Parameters not found")) as MeetNowMembersParams
                switchContent(SwitcherParams.create(ContentTypes.MEET_NOW_PRE_MEETING,
                        MeetingParams(params.organizationId, attendee),
                        TransitionParams.buildActivityTransition().slideUp()))
            }
        }
    }
}
