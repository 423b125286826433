/*
 * Shows a bottom sheet listing the tickets for one session and forwards ticket modification
 * requests to a caller-supplied callback. show puts the session ID into the arguments.
 * onViewCreated builds the adapter, and onStart attaches the presenter with that ID; the presenter
 * then delivers tickets through onTicketsReceived until onStop detaches it. Because the adapter is
 * created in onViewCreated, which runs before onStart, it already exists when tickets arrive.
 */
package com.brivivel.android.app.fragments.schedule

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.guide.schedule.SessionTicketsAdapter
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.mvp.schedule.RegistrationSession
import com.brivivel.android.app.mvp.schedule.SessionTicket
import com.brivivel.android.app.mvp.schedule.SessionTicketsPresenter
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.binding.bindView

import javax.inject.Inject

class SessionTicketsBottomSheetFragment :
        BaseBottomSheetFragment(),
        SessionTicketsPresenter.View,
        AppStageInjectable {

    @Inject
    lateinit var ticketsPresenter: SessionTicketsPresenter

    val titleView: TextView by bindView(R.id.title)
    val recyclerView: RecyclerView by bindView(R.id.recycler_view)

    private lateinit var adapter: SessionTicketsAdapter
    /**
     * Set by the caller after show returns. While it is null, modification requests from the
     * adapter are dropped.
     */
    var modifySessionCallback: Callback? = null

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onStart() {
        super.onStart()
        // Relies on the fragment having been created through show. The arguments bundle and the
        // session ID are both force-unwrapped and throw when absent.
        val sessionId = arguments!!.getString(ARG_SESSION_ID)
        ticketsPresenter.attachView(this, sessionId!!)
    }

    override fun onStop() {
        // Detaching here pairs with the attach in onStart, so each start and stop cycle attaches
        // the view exactly once.
        ticketsPresenter.detachView()
        super.onStop()
    }

    override fun onTicketsReceived(tickets: List<SessionTicket>) {
        adapter.setItems(tickets)
    }

    override val layoutResource = R.layout.fragment_tickets_bottom_sheet

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleView.setText(R.string.session_registration_status)
        adapter = SessionTicketsAdapter()
        // The listener's value is destructured. Its second component is passed as the session and
        // its first as the ticket, matching the parameter order of Callback.
        adapter.setOnTicketModificationListener { (first, second) ->
            modifySessionCallback?.modifyTicketSession(second, first)
        }
        recyclerView.adapter = adapter
    }

    interface Callback {
        fun modifyTicketSession(session: RegistrationSession?, ticket: RegistrationTicket?)
    }

    companion object {
        private const val ARG_SESSION_ID = "schedule_session_id"
        private const val TAG = "session_tickets_bottom_sheet"

        @JvmStatic
        fun show(sessionId: String, fragmentManager: FragmentManager): SessionTicketsBottomSheetFragment {
            val fragment = SessionTicketsBottomSheetFragment()
            val args = Bundle()
            args.putString(ARG_SESSION_ID, sessionId)
            fragment.arguments = args
            fragment.show(fragmentManager, TAG)
            return fragment
        }
    }
}
