/*
 * Shows the screen after a ticket registration finishes, with content supplied by
 * RegistrationCompletedPresenter. The presenter is attached in onStart and detached in onStop, and
 * it calls onUpdateInfo with the tickets still unregistered and an optional email. With none left,
 * only a close button remains; otherwise the screen offers to register the next ticket and reports
 * how many remain.
 */
package com.brivivel.android.app.fragments.schedule

import android.view.View
import android.widget.TextView
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.fragments.base.BaseAppFragment
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.mvp.schedule.RegistrationCompletedPresenter
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.BrivivelButton
import javax.inject.Inject

class RegistrationCompletedFragment: BaseAppFragment(),
        ParametrizedFragment,
        AppStageInjectable,
        RegistrationCompletedPresenter.View {

    @Inject lateinit var presenter: RegistrationCompletedPresenter

    private val subtitleView: TextView by bindView(R.id.subtitle)
    private val messageView: TextView by bindView(R.id.message)
    private val bottomLayerBackgroundView: View by bindView(R.id.bottom_layer_background)
    private val bottomButton: BrivivelButton by bindView(R.id.bottom_button)
    private val navButton: View by bindView(R.id.nav_button)

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    override fun onUpdateInfo(nonRegisteredTickets: List<RegistrationTicket>, email: String?) {
        // A missing email falls back to the your_email string, in both the message and the
        // subtitle.
        val emailText = email ?: getString(R.string.your_email)
        val ticket = nonRegisteredTickets.firstOrNull()
        // No tickets are left, so the navigation button, message and bottom background are hidden
        // and the bottom button becomes a close button.
        if (ticket == null) {
            navButton.visibility = View.GONE
            messageView.visibility = View.GONE
            bottomLayerBackgroundView.visibility = View.GONE
            bottomButton.setText(getString(R.string.close))
            bottomButton.setOnClickListener(RegistrationCompletedButtonListener(0, this))
        } else {
            navButton.setOnClickListener(RegistrationCompletedButtonListener(1, this))
            val size = nonRegisteredTickets.size
            // size picks the plural form and is also the first format argument, with emailText the
            // second; with 2 tickets the button reads next_registration_d filled with 2.
            messageView.text = resources.getQuantityString(R.plurals.complete_registration_for_other_tickets, size, size, emailText)
            bottomButton.setText(getString(R.string.next_registration_d, size))
            bottomButton.setOnClickListener {
                // The fragment closes before the content switches, and registration opens only for
                // the first unregistered ticket.
                closeFragment()
                contentSwitcher().switchContent(ContentTypes.TICKET_SESSION_REGISTRATION, TicketRegistrationParams(ticket))
            }
        }
        subtitleView.text = getString(R.string.email_confirmation_has_been_sent_to_s, emailText)
    }

    override fun getLayoutResource() = R.layout.fragment_registration_completed

    override fun hideSystemToolbar() = true
}
