/*
 * Shows a bottom sheet asking the user to confirm a session that overlaps others. show() builds
 * the fragment from Params, stores the onConfirm callback and displays the sheet. onViewCreated
 * then builds an OverlapConfirmationAdapter, fills it from Params and wires the confirm and cancel
 * buttons to OverlapConfirmationButtonListener. That listener reads the adapter's checkbox state
 * and scheduleConfigsProvider through this fragment.
 */
package com.brivivel.android.app.fragments.schedule

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.providers.datasets.ScheduleConfigsProvider
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.android.app.widget.decorators.BetweenItemsDecoration
import org.threeten.bp.ZoneId
import javax.inject.Inject

class OverlapConfirmationFragment: WrapContentBottomSheetFragment(),
    ParametrizedFragment,
    AppStageInjectable {

    @Inject lateinit var scheduleConfigsProvider: ScheduleConfigsProvider

    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    private val confirmButton: View by bindView(R.id.confirm_button)
    private val cancelButton: View by bindView(R.id.cancel_button)

    /**
     * Set only in show(), after the fragment is created and before it is shown. It is not carried
     * in Params, so a sheet that the system recreates has none and closes.
     */
    internal lateinit var onConfirm: () -> Unit

    /**
     * Assigned in onViewCreated; the confirm listener reads doNotAskAgainChecked from it.
     */
    internal lateinit var adapter: OverlapConfirmationAdapter

    override val layoutResource = R.layout.fragment_overlap_confirmation

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dismiss() does not return early, so the setup below still runs for this view.
        if (!this::onConfirm.isInitialized) dismiss()
        val params = params as Params
        // A timezone passed to show() takes priority; otherwise the session's own settings supply
        // the zone.
        val adapter = OverlapConfirmationAdapter(params.timezone ?: params.session.settings().zoneId())
        recyclerView.adapter = adapter
        this.adapter = adapter
        recyclerView.addItemDecoration(BetweenItemsDecoration(dpToPx(2)))
        // Filled after the adapter and divider are attached, so notifyDataSetChanged reaches the
        // RecyclerView.
        this.adapter.setData(params.session, params.overlappedSessions)
        confirmButton.setOnClickListener(OverlapConfirmationButtonListener(0, this))
        cancelButton.setOnClickListener(OverlapConfirmationButtonListener(1, this))
    }

    companion object {

        /**
         * Tag under which the sheet is added to the FragmentManager.
         */
        private const val TAG = "OverlapConfirmationFragment"

        @JvmStatic
        fun show(
                session: Session,
                overlappedSessions: List<Session>,
                timezone: ZoneId? = null,
                fragmentManager: FragmentManager,
                onConfirm: () -> Unit
        ): OverlapConfirmationFragment {
            val fragment = ContentSwitcherCompat.asFragment(
                    Params(session, overlappedSessions, timezone),
                    OverlapConfirmationFragment::class.java)
            // Assigned before show() adds the sheet, so the callback is present by the time
            // onViewCreated checks it.
            fragment.onConfirm = onConfirm
            fragment.show(fragmentManager, TAG)
            return fragment
        }
    }
}
