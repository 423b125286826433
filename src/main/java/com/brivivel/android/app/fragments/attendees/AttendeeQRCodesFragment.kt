/*
 * Shows an attendee's QR codes as a swipeable pager, with an optional row of indicator dots and an
 * optional "n / total" page counter. The injected presenter pushes the code list and decides
 * whether each of those two extras is visible, by calling back into the View methods.
 * onViewCreated must set up the adapter and the tab mediator before onStart attaches the
 * presenter, because the presenter's callbacks use both. From onStart to onStop the navigation
 * drawer is locked closed, and onStop undoes everything started in between.
 */
package com.brivivel.android.app.fragments.attendees

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.attendees.AttendeeQRCodesAdapter
import com.brivivel.android.app.adapters.base.swap
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.attendee.AttendeeQRCode
import com.brivivel.android.app.mvp.attendees.AttendeeQRCodesPresenter
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.android.app.widget.ScrimInsetsFrameLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import javax.inject.Inject

class AttendeeQRCodesFragment : BaseAppFragmentKt(),
        ParametrizedFragment,
        AppStageInjectable,
        AttendeeQRCodesPresenter.View,
        ScrimInsetsFrameLayout.OnInsetsCallback {

    /**
     * Filled by injectMembers through the stage component; it is used first in onStart.
     */
    @Inject
    lateinit var presenter: AttendeeQRCodesPresenter

    private val closeButton by bindView<ImageView>(R.id.button_close)

    private val viewPager by bindView<ViewPager2>(R.id.view_pager)

    private val pageIndicator by bindView<TabLayout>(R.id.pager_indicator)

    /**
     * Created in onViewCreated and attached only when the presenter asks for the indicator; onStop
     * detaches it, so it must be initialised before the fragment stops.
     */
    private lateinit var tabLayoutMediator: TabLayoutMediator

    private val pageCounter by bindView<TextView>(R.id.pager_counter)

    /**
     * Belongs to the fragment instance rather than its view, so it is handed to the pager again
     * whenever the view is recreated.
     */
    private val qrCodesAdapter = AttendeeQRCodesAdapter()

    // -------------------------------------------------------------------------------------------
    // Lifecycle methods
    // -------------------------------------------------------------------------------------------

    override fun getLayoutResource() = R.layout.fragment_attendee_qr_codes

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onStart() {
        super.onStart()
        // The safe call skips the lock when the hosting activity has no drawer with this id;
        // onStop unlocks it the same way.
        getBaseActivity().findViewById<DrawerLayout>(R.id.drawer_layout)?.apply {
            setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
        presenter.attachView(this)
    }

    override fun onStop() {
        getBaseActivity().findViewById<DrawerLayout>(R.id.drawer_layout)?.apply {
            setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        }

        presenter.detachView()
        // Undoes whatever onShowPageIndicator and onShowPageCounter set up, so the next onStart
        // begins with no dots attached and no counter listener until the presenter asks again.
        tabLayoutMediator.detach()
        viewPager.unregisterOnPageChangeCallback(counterUpdater)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // toggle light status bar icons
        activity?.window?.decorView?.let {
            // XOR flips the flag rather than setting it, so the resulting icon colour depends on
            // the window's state before this view was created.
            it.systemUiVisibility = it.systemUiVisibility xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // customize toolbar
        closeButton.setOnClickListener { closeFragment() }

        // customize pager
        viewPager.offscreenPageLimit = 1
        // The mediator created just below reads this adapter, so the adapter has to be set first.
        viewPager.adapter = qrCodesAdapter
        // Leaves a 20 dp gap (converted to pixels) between neighbouring pages while swiping.
        viewPager.setPageTransformer(MarginPageTransformer(20.dpToPx()))
        // tabs need no configuration, they only serve as page indicator dots
        tabLayoutMediator = TabLayoutMediator(pageIndicator, viewPager) { _, _ -> }
    }

    // -------------------------------------------------------------------------------------------
    // Public methods
    // -------------------------------------------------------------------------------------------

    override fun hideSystemToolbar() = true

    // -------------------------------------------------------------------------------------------
    // Interface AttendeeQRCodesPresenter.View
    // -------------------------------------------------------------------------------------------

    override fun onQRCodesReceived(qrCodes: List<AttendeeQRCode>) {
        // The counter is not rewritten here; it reads itemCount only when a page is selected or
        // when onShowPageCounter runs.
        qrCodesAdapter.swap(qrCodes)
    }

    override fun onShowPageCounter(show: Boolean) {
        if (show) {
            viewPager.registerOnPageChangeCallback(counterUpdater)
        } else {
            viewPager.unregisterOnPageChangeCallback(counterUpdater)
        }

        pageCounter.visibility = if (show) View.VISIBLE else View.GONE
        // The listener fires only on later page changes, so the current page is written at once;
        // for example, page 0 of 3 codes shows "1 / 3".
        counterUpdater.onPageSelected(viewPager.currentItem)
    }

    override fun onShowPageIndicator(show: Boolean) {
        if (show) {
            // Attaching builds one tab per adapter item, and those tabs serve only as dots.
            tabLayoutMediator.attach()
        } else {
            tabLayoutMediator.detach()
        }

        pageIndicator.visibility = if (show) View.VISIBLE else View.GONE
    }

    // -------------------------------------------------------------------------------------------
    // Private fields
    // -------------------------------------------------------------------------------------------

    private val counterUpdater = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Position is zero-based, so the third of five pages reads "3 / 5".
            pageCounter.text = "${position + 1} / ${qrCodesAdapter.itemCount}"
        }
    }

    // -------------------------------------------------------------------------------------------
    // Interface ScrimInsetsFrameLayout.OnInsetsCallback
    // -------------------------------------------------------------------------------------------

    override fun onInsetsChanged(insets: Rect) {
        // Moves the top and bottom system insets into the root view's padding and keeps its left
        // and right padding unchanged.
        view?.let { it.setPadding(it.paddingLeft, insets.top, it.paddingRight, insets.bottom) }
    }

}
