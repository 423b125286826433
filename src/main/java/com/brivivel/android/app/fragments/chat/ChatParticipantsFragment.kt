/*
 * Shows a modal, read-only list of a chat's participants under a coloured header that gives the
 * group title and a head count. Both onViewCreated and setupHeader read the same
 * ParticipantListParams from the arguments under "content_params", so the fragment must be created
 * with them. setupHeader also reads colorsCursor, which injectMembers has to fill first. Tapping a
 * row hands that participant to the content switcher, which opens its badge with a slide-up
 * transition.
 */
package com.brivivel.android.app.fragments.chat

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.swap
import com.brivivel.android.app.adapters.chat.participants.ParticipantListAdapter
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.ChatParticipantParams
import com.brivivel.android.app.ui.navigation.params.ParticipantListParams
import com.brivivel.android.app.ui.navigation.transition.TransitionParams
import com.brivivel.android.app.ui.navigation.transition.slideUp
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.google.android.material.appbar.AppBarLayout
import com.yheriatovych.reductor.Cursor
import javax.inject.Inject

class ChatParticipantsFragment: BaseAppFragmentKt(), ParametrizedFragment, AppStageInjectable {

    private val appBar: AppBarLayout by bindView(R.id.appbar)
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val titleText: TextView by bindView(R.id.title_text_view)
    private val subtitleText: TextView by bindView(R.id.subtitle_text_view)
    private val headerIcon: View by bindView(R.id.avatar_image_view)
    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipe_layout)
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    private val participantsAdapter = ParticipantListAdapter()

    /**
     * Filled by injectMembers. Its state supplies the header's text, subtitle, background and icon
     * colours, and it is read only once in setupHeader, so later colour changes are not reapplied.
     */
    @Inject lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the adapter is filled, so a missing or mismatched argument bundle fails here
        // first, with the same exceptions as below.
        setupHeader()
        // The list comes fixed from the arguments, so pull-to-refresh is switched off.
        swipeRefreshLayout.isEnabled = false
        val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val params = args.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")
        // The cast throws ClassCastException if the parameters are any other ContentParams type.
        participantsAdapter.swap((params as ParticipantListParams).participants)
        participantsAdapter.participantClickListener = this::onShowParticipant
        recyclerView.adapter = participantsAdapter
    }

    override fun getLayoutResource(): Int = R.layout.fragment_participant_list

    override fun startInModalMode(): Boolean = true

    /**
     * Only switchContent runs inside runCatching, so an exception it throws is caught and dropped
     * and this list stays on screen. The participant and the true flag travel to the badge inside
     * ChatParticipantParams.
     */
    private fun onShowParticipant(participant: ChatParticipant) {
        contentSwitcher().runCatching {
            switchContent(SwitcherParams.Producer.create(
                    ContentTypes.BADGE,
                    ChatParticipantParams(participant, true),
                    TransitionParams.buildActivityTransition().slideUp()
            ))
        }
    }

    private fun setupHeader() {
        headerIcon.visibility = View.GONE
        subtitleText.visibility = View.VISIBLE
        // Reading state here needs colorsCursor to be injected already; otherwise the lateinit
        // access throws.
        val state = colorsCursor.state

        subtitleText.setTextColor(state.subtitle())
        titleText.setTextColor(state.text())
        appBar.setBackgroundColor(state.background())
        toolbar.navigationIcon = Utils.tintedDrawable(toolbar.context, R.drawable.ic_arrow_back, state.foreground())
        toolbar.setNavigationOnClickListener(CloseClickListener(state, this))

        val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val params = (args.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")) as ParticipantListParams

        titleText.text = params.participantGroupTitle
        // The count is the size of the participant list; with three participants, number_of_people
        // is formatted with 3.
        subtitleText.text = getString(R.string.number_of_people, params.participants.size)
    }

    override fun hideSystemToolbar(): Boolean = true
}
