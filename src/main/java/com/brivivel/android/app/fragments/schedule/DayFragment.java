/*
 * Shows one day of a schedule as a list of sessions under sticky headers, along with the empty
 * states around that list. onCreate reads the feature and day ids from the content params, builds
 * the adapter, and picks up an optional DayHost parent. onViewCreated wires the adapter, the
 * decorations and the sticky header. When there is a parent, it also adds a scroll listener that
 * reports scrolling and resting positions to it. Between onStart and onStop two presenters are
 * attached: the day presenter pushes session lists and empty states, and the modification
 * presenter drives dialogs, error alerts and navigation to ticket registration.
 */
package com.brivivel.android.app.fragments.schedule;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fragments.schedule.listeners.LogoutDialogClickListener;
import app.fragments.schedule.listeners.ModifyCurrentTicketSessionAction;
import app.fragments.schedule.listeners.NoSessionsTicketClickListener;

import butterknife.BindColor;
import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.LogoutActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.guide.schedule.BaseSessionsAdapter;
import com.brivivel.android.app.adapters.guide.schedule.DaySessionsAdapter;
import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.SchedulesState;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.schedule.RegistrationSession;
import com.brivivel.android.app.mvp.schedule.ScheduleDayPresenter;
import com.brivivel.android.app.mvp.schedule.SessionRegistrationModificationPresenter;
import com.brivivel.android.app.ui.navigation.ContentParams;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.ScheduleDayParams;
import com.brivivel.android.app.ui.navigation.params.SessionParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ListPosition;
import com.brivivel.android.app.widget.RecyclerViewExtensionsKt;
import com.brivivel.android.app.widget.StickyHeaderLayout;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.android.app.widget.decorators.BottomItemSpaceDecoration;
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration;

import androidx.appcompat.app.AlertDialog;

import app.ui.recycler.RecyclerScrollHelper;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import rx.functions.Action0;

public class DayFragment extends BaseAppFragment
        implements ParametrizedFragment,
        AppStageInjectable,
        ScheduleDayPresenter.View,
        SessionRegistrationModificationPresenter.View {

    @Inject
    public ScheduleDayPresenter presenter;

    @Inject
    public SessionRegistrationModificationPresenter modificationPresenter;

    @Inject
    public KeenHelper mKeenHelper;

    @BindView(R.id.sticky_header_layout)
    public StickyHeaderLayout mStickyHeaderLayout;

    @BindView(R.id.no_content_container)
    public View mNoContentContainer;

    @BindView(R.id.no_content)
    public TextView mNoContent;

    @BindView(R.id.no_content_description)
    public TextView noContentDescription;

    @BindView(R.id.no_content_button)
    public TextView noContentButton;

    @BindColor(R.color.email_color)
    public int emailColor;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @Inject
    public SessionReminderController mSessionReminderController;

    /**
     * The day id from the content params. It is passed to the day presenter and to every DayHost
     * callback, so a host can tell days apart.
     */
    public String dayId;

    /**
     * Created in onCreate, so it survives when only the view is destroyed and recreated. It is
     * null only before onCreate.
     */
    private BaseSessionsAdapter mSessionsAdapter;

    /**
     * Set only when the parent fragment implements DayHost. Otherwise it stays null and no host
     * callbacks fire.
     */
    private DayHost parent;
    private String featureId;

    /**
     * True before onCreate has built the adapter, or while the adapter reports zero items.
     */
    public boolean hasNoSessions() {
        return mSessionsAdapter == null || mSessionsAdapter.getItemCount() == 0;
    }

    /**
     * Scrolls to the header position the adapter reports for the session. When that position is
     * NO_POSITION, the callback runs at once, so callers always get it whether or not a scroll
     * happens.
     */
    public void scrollToSession(Session session, Action0 onScrolledCallback, boolean smooth) {
        int position = mSessionsAdapter.getHeaderPositionFor(session);
        if (position == RecyclerView.NO_POSITION) {
            onScrolledCallback.call();
        } else {
            RecyclerScrollHelper.scrollToPosition(mRecyclerView, position, onScrolledCallback, smooth);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_day;
    }

    @Override
    public boolean shouldTrackScreen() {
        return false;
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the fragment was opened with ScheduleDayParams; any other params type
        // throws ClassCastException here.
        ScheduleDayParams params = (ScheduleDayParams) getContentParams(this);
        featureId = params.featureId;
        dayId = params.dayId;
        // Building the adapter here rather than in onViewCreated keeps its items across view
        // recreation. onViewCreated only re-attaches it.
        mSessionsAdapter = new DaySessionsAdapter(requireContext(), mSessionReminderController);

        // getParentFragment is null for a fragment that is not nested, and instanceof is false for
        // null, so parent stays null in that case.
        if (getParentFragment() instanceof DayHost) {
            parent = (DayHost) getParentFragment();
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Each tap reports the session's type and id to KeenHelper, with featureId in two places,
        // and then switches to the session screen.
        mSessionsAdapter.setSessionClickListener(session -> {
            mKeenHelper.reportObjectDetails(featureId, session.type(), session.id(), featureId, "feature");
            contentSwitcher().switchContent(ContentTypes.SESSION, SessionParams.create(session));
        });

        mSessionsAdapter.setModificationClickListener(new ModifyCurrentTicketSessionAction(this));
        mRecyclerView.setAdapter(mSessionsAdapter);
        // This divider is the first decoration, so the view has exactly one before
        // onRegistrationEnabled runs.
        mRecyclerView.addItemDecoration(new TwoWayDividerDecoration(getActivity(),
                R.drawable.divider_guide_section_header, 1, R.drawable.divider_guide_list));
        mSessionsAdapter.prepareStickyHeaderView(mStickyHeaderLayout);
        // The sticky header view is prepared from the adapter before being attached, so headers
        // can be drawn as soon as the list scrolls.
        mStickyHeaderLayout.attachToRecyclerView(mRecyclerView, mSessionsAdapter);

        // The listener is added only with a host, so getParentHost inside it returns this same
        // non-null parent.
        if (parent != null) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // The position is reported only when scrolling comes to rest, not on every
                    // frame. A null position is not forwarded.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        ListPosition listPosition = RecyclerViewExtensionsKt.getListPosition(recyclerView);
                        if (listPosition != null) {
                            getParentHost(DayFragment.this).onListPositionChanged(dayId, listPosition);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Every scroll step is forwarded with its pixel deltas and the list itself.
                    getParentHost(DayFragment.this).onSessionListScrolled(dayId, recyclerView, dx, dy);
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Presenters are attached in onStart and detached in onStop, so their callbacks only touch
        // the view while the fragment is started.
        presenter.attachView(this, dayId, featureId);

        // The cast passes this as the modification presenter's View type. The feature id then
        // serves as that presenter's schedule id.
        modificationPresenter.attachView((SessionRegistrationModificationPresenter.View) this);
        modificationPresenter.setScheduleId(featureId);
    }

    @Override
    public void onResume() {
        super.onResume();

        // On resume, reminder state is refreshed and every row is redrawn, so the rows match the
        // controller's current state.
        mSessionReminderController.update();
        if (mSessionsAdapter != null) {
            mSessionsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        // The presenters are detached before super.onStop, which mirrors onStart attaching them
        // after super.onStart.
        presenter.detachView();

        modificationPresenter.detachView();

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The adapter outlives the view, so it is detached here and set again in onViewCreated.
        mRecyclerView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onSessionsEmpty() {
        // Resets the empty state to the generic message and hides the button and description that
        // the registration empty states may have shown.
        mNoContent.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_content_empty, 0, 0);
        mNoContent.setText(R.string.no_content);
        noContentButton.setVisibility(View.GONE);
        noContentDescription.setVisibility(View.GONE);
    }

    @Override
    public void onSessionListUpdated(List<Session> sessions) {
        //if we do not have sessions show empty-state layout
        if (sessions.isEmpty()) {
            // An empty list swaps the list and sticky header for the empty-state container; a
            // non-empty list does the reverse.
            mNoContentContainer.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mStickyHeaderLayout.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mStickyHeaderLayout.setVisibility(View.VISIBLE);
            mNoContentContainer.setVisibility(View.GONE);
        }

        // Items are set even when the list is empty, so rows from a previous list are replaced.
        mSessionsAdapter.setItems(sessions);

        if (parent != null) {
            // The host hears about the list only after the adapter holds it, so it can act on the
            // new content.
            parent.onSessionsLoaded(dayId, sessions);
        }
    }

    @Override
    public void onShowModificationConfirmation(RegistrationSession session,
                                               RegistrationTicket ticket,
                                               List<? extends Session> inCart,
                                               Function0<Unit> onModifySessionsClick) {
        // The Kotlin Function0 is passed on as a method reference, and the Unit it returns is
        // ignored.
        SessionRegistrationDialogs.showModificationDialog(getContext(),
                getFragmentManager(),
                session,
                inCart,
                onModifySessionsClick::invoke);
    }

    @Override
    public void onShowTicketRegistrationConfirmation(RegistrationSession session,
                                                     RegistrationTicket ticket,
                                                     Function0<Unit> onRegistrationOpenClick) {
        TicketRegistrationDialogsKt.showOpenConfirmation(new MaterialDialog.Builder(requireContext()), session, onRegistrationOpenClick);
    }

    @Override
    public void onRegistrationEnabled(boolean isOpen) {
        // More than one decoration means a bottom space was inserted at index 0 earlier, so it is
        // removed; this keeps at most one such space. When registration is closed, a 90 dp space
        // is inserted at index 0. For example, going from open to closed starts at a count of 1,
        // removes nothing and adds the space for a count of 2. Going back to open starts at 2,
        // removes index 0, and adds nothing.
        if (mRecyclerView.getItemDecorationCount() > 1) {
            mRecyclerView.removeItemDecorationAt(0);
        }

        if (!isOpen) {
            mRecyclerView.addItemDecoration(new BottomItemSpaceDecoration(Utils.dipToPixels(getActivity(), 90f)), 0);
        }
    }

    @Override
    public void onModificationDisabled(RegistrationSession session) {
        SessionRegistrationDialogs.showModificationDisabledDialog(getContext(), session);
    }

    @Override
    public void onModificationError(SchedulesState.ErrorType error) {
        Utils.showGeneralErrorAlert(requireContext());
    }

    @Override
    public void openTicketRegistration(RegistrationTicket ticket) {
        // Navigates to ticket session registration, carrying the ticket in its params.
        contentSwitcher().switchContent(ContentTypes.TICKET_SESSION_REGISTRATION, new TicketRegistrationParams(ticket));
    }

    @Override
    public void onIndicatePastSessions(boolean isHappened) {
        mSessionsAdapter.indicatePastSessions(isHappened);
    }

    @Override
    public void onLogout() {
        final Intent intent = new Intent(getActivity(), LogoutActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing LogoutActivity in the task has the activities
        // above it cleared and receives this intent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The current activity's app id goes into the intent's args.
        BaseAppActivity.putArgs(intent, getBaseActivity().appId, null);
        startActivity(intent);
    }

    @Override
    public void onRegisteredSessionsEmpty(boolean modificationDisabled, RegistrationTicket ticket) {
        // All three cases share the icon, the title and a visible description. Only the
        // description text and the button differ.
        mNoContent.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_no_registered_sessions, 0, 0);
        mNoContent.setText(R.string.no_registered_sessions);
        noContentDescription.setVisibility(View.VISIBLE);

        // A disabled modification wins over the ticket's state and shows no button.
        if (modificationDisabled) {
            Logbook.logRegistrationViewNoSessionsDisabled();
            noContentDescription.setText(R.string.modification_disabled_message);
            noContentButton.setVisibility(View.GONE);
        } else if (ticket.isRegisteredForSessions() == Boolean.FALSE) {
            noContentDescription.setText(R.string.modification_enabled_message);
            noContentButton.setText(R.string.modify_registration);
            noContentButton.setVisibility(View.VISIBLE);
            noContentButton.setOnClickListener(new NoSessionsTicketClickListener(this, ticket));
        } else {
            Logbook.logRegistrationViewNoSessions();
            noContentDescription.setText(R.string.modification_by_exploring_full_schedule_message);
            noContentButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTicketsEmpty(String userId) {
        Logbook.logRegistrationViewNoTickets();
        mNoContent.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_no_registered_sessions, 0, 0);
        mNoContent.setText(R.string.registration_not_found);
        // The user id is placed into the message, and then bold and the email colour are both
        // applied to that id within the description.
        noContentDescription.setText(getString(R.string.no_registered_sessions_message, userId));
        Utils.textSpan(noContentDescription, userId, new StyleSpan(Typeface.BOLD));
        Utils.textSpan(noContentDescription, userId, new ForegroundColorSpan(emailColor));
        noContentButton.setText(R.string.switch_account);
        // Tapping logs the event and then asks for confirmation before logging out.
        noContentButton.setOnClickListener(view -> {
            Logbook.logRegistrationTapSwitchAccount();
            showLogoutDialog();
        });
        noContentButton.setVisibility(View.VISIBLE);
        noContentDescription.setVisibility(View.VISIBLE);
    }

    /**
     * The anonymous scroll listener reads the host through this; the result is null when the
     * fragment has no DayHost parent.
     */
    public static DayHost getParentHost(DayFragment fragment) {
        return fragment.parent;
    }

    private void showLogoutDialog() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity());

        builder.setMessage(R.string.are_you_sure_you_want_to_log_out_on_this_device);
        // The positive button hands off to LogoutDialogClickListener. Cancel has no listener, so
        // it only closes the dialog.
        builder.setPositiveButton(R.string.log_out, new LogoutDialogClickListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
    }

    @Override
    public ContentParams getParams() {
        return ParametrizedFragment.super.getParams();
    }

    /**
     * The callbacks a parent fragment implements to follow each day's list. Each one carries the
     * dayId, so a single host can serve several days.
     */
    public interface DayHost {
        void onSessionListScrolled(String dayId, RecyclerView recyclerView, int dx, int dy);

        void onListPositionChanged(String dayId, ListPosition listPosition);

        void onSessionsLoaded(String dayId, List<Session> result);
    }
}
