/*
 * Shows a bottom sheet that lists a user's tickets for one schedule feature and lets the user pick
 * one. The companion's show puts the feature id into the arguments. onStart attaches the presenter
 * with that id and onStop detaches it. The presenter answers through onTicketsReceived and
 * onTicketSelected. A tapped row goes from the adapter to the presenter, and the sheet dismisses
 * itself after a selection or when an empty list arrives.
 */
package com.brivivel.android.app.fragments.schedule

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.guide.schedule.UserTicketsAdapter
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.mvp.schedule.UserTicket
import com.brivivel.android.app.mvp.schedule.UserTicketsPresenter
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.binding.bindView
import javax.inject.Inject

class UserTicketsBottomSheetFragment : BaseBottomSheetFragment(),
        UserTicketsPresenter.View,
        AppStageInjectable {

    override val layoutResource = R.layout.fragment_tickets_bottom_sheet
    private val titleView by bindView<TextView>(R.id.title)
    private val recyclerView by bindView<RecyclerView>(R.id.recycler_view)

    private lateinit var adapter: UserTicketsAdapter

    companion object {
        private const val ARG_FEATURE_ID = "schedule_feature_id"
        private const val TAG = "tickets_bottom_sheet"

        @JvmStatic
        fun show(featureId: String, fragmentManager: FragmentManager): UserTicketsBottomSheetFragment =
            UserTicketsBottomSheetFragment()
                    .apply {
                        arguments = Bundle().apply {
                            putString(ARG_FEATURE_ID, featureId)
                        }
                        // The arguments are set before show, so they are already present when
                        // onStart reads them.
                        show(fragmentManager, TAG)
                    }
    }

    @Inject lateinit var ticketsPresenter: UserTicketsPresenter

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onStart() {
        super.onStart()
        // The !! throws if the fragment was created without arguments, so instances should come
        // from the companion's show.
        ticketsPresenter.attachView(this, arguments!!.getString(ARG_FEATURE_ID))
    }

    override fun onStop() {
        ticketsPresenter.detachView()
        super.onStop()
    }

    override fun onTicketSelected() {
        dismiss()
    }

    override fun onTicketsReceived(tickets: List<UserTicket>) {
        // The adapter is created in onViewCreated, which runs before onStart attaches the
        // presenter, so it exists when results arrive.
        adapter.setItems(tickets)

        // Items are set before the empty check, so an empty result clears the list just before the
        // sheet closes.
        if (tickets.isEmpty()) {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleView.setText(R.string.select_ticket)
        adapter = UserTicketsAdapter()
        adapter.setOnTicketSelectedListener {
            ticketsPresenter.selectTicket(it)
        }
        recyclerView.adapter = adapter
    }
}
