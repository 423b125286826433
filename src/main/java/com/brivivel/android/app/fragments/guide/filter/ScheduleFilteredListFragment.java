/*
 * Shows the sessions of one schedule feature as a time-sorted, filterable list with sticky
 * headers, and handles opening a session and changing session registrations. Schedule updates for
 * featureId come from scheduleProvider on the main thread and are mapped through FeatureSelector.
 * getItemsForMetadata turns a feature into its sessions, filterItem tests one session against a
 * ScheduleFilterData, and showItems sorts and displays the result. The starting filter lives in
 * filterData and is handed out by createDefaultFilter, while getFiltersFragment builds the filter
 * screen from the sessions and their unique tracks. The modification presenter is attached only
 * from onStart to onStop, and its callbacks open dialogs or switch content.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.guide.schedule.FilteredSessionsAdapter;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.SchedulesState;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.schedule.SessionRegistrationDialogs;
import com.brivivel.android.app.fragments.schedule.TicketRegistrationDialogsKt;
import com.brivivel.android.app.fragments.schedule.TicketRegistrationParams;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.SearchableItem;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Track;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.schedule.RegistrationSession;
import com.brivivel.android.app.mvp.schedule.ScheduleUtils;
import com.brivivel.android.app.mvp.schedule.SessionRegistrationModificationPresenter;
import com.brivivel.android.app.providers.datasets.ScheduleProvider;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.SessionParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.RxStateLinearLayoutManager;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration;
import com.brivivel.android.app.widget.search.FilterSearchView;
import com.brivivel.android.app.widget.search.SearchView;

import app.guide.filter.actions.DelayedIdleFunc;
import app.guide.filter.actions.FeatureSelector;
import app.guide.filter.actions.InvertStateFunc;
import app.guide.filter.actions.SessionsIterable;
import app.guide.filter.actions.TicketSessionUpdater;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import rx.Observable;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.BooleanSubscription;

public class ScheduleFilteredListFragment extends BaseFilteredListFragment implements AppStageInjectable,
        SessionRegistrationModificationPresenter.View {

    public static final int NONE = 0;

    /**
     * Schedule feature whose updates loadMetadata requests, and which onStart hands to the
     * modification presenter each time; it may be null.
     */
    public String featureId;

    /**
     * The constructor gives it an empty filter, which onCreate replaces only when the arguments
     * hold a non-null value under the key "filter".
     */
    public ScheduleFilterData filterData;

    /**
     * When true, openSearchView forces the soft keyboard visible and asks the search view for
     * focus.
     */
    public boolean requestSearchFocus;

    @Inject
    public KeenHelper mKeenHelper;

    @Inject
    public SessionReminderController mSessionReminderController;

    @Inject
    public ScheduleProvider scheduleProvider;

    @Inject
    public SessionRegistrationModificationPresenter modificationPresenter;

    /**
     * Created once in onCreate and kept across view recreations; onViewCreated attaches it to the
     * list and a destroy-view subscription detaches it again.
     */
    private FilteredSessionsAdapter mAdapter;

    public ScheduleFilteredListFragment() {
        this.filterData = new ScheduleFilterData();
    }

    // Adapter initialization
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any view exists, so showItems, applyFeature and onResume all depend on
        // onCreate having run first.
        mAdapter = new FilteredSessionsAdapter(requireActivity(), mSessionReminderController, true);
        mAdapter.setSessionClickListener(this::onSessionClick);
        mAdapter.setModificationClickListener(new TicketSessionUpdater(this));
        Bundle args = getArguments();
        // Missing arguments or a null value leave the empty filter from the constructor in place.
        if (args != null) {
            ScheduleFilterData filterData = args.getParcelable("filter");
            if (filterData != null) {
                this.filterData = filterData;
            }
        }
    }

    @Override
    public void openSearchView(SearchView view) {
        FilterSearchView filterSearchView = (FilterSearchView) view;
        if (requestSearchFocus) {
            // The window mode is set before the view opens, so the keyboard comes up with the
            // focused field.
            requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        filterSearchView.openSearchView(false, requestSearchFocus);
    }

    @Override
    public Observable<ScheduleFeature> loadMetadata() {

        String featureId = this.featureId;
        // A null id is turned into an empty string so the provider is never called with null.
        String scheduleId = featureId == null ? "" : featureId;

        // Each update is moved to the main thread before FeatureSelector maps it, so the mapping
        // step runs on the UI thread.
        return scheduleProvider
                .getScheduleUpdates(scheduleId)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new FeatureSelector(this));

    }

    @Override
    public FilterData createDefaultFilter() {
        // Returns the field's instance itself, so any change made through the returned filter also
        // shows in filterData.
        return this.filterData;
    }

    @Override
    public BaseAppFragment createFiltersFragment2(List items, Object item) {
        // The filter screen starts from the value currently held by filterSubject.
        return getFiltersFragment(items, (ScheduleFeature)item, (ScheduleFilterData) filterSubject.getValue(), getActivity());
    }

    @Override
    public Observable getItemsForMetadata(Object item) {
        ScheduleFeature feature = (ScheduleFeature)item;

        // Emits the sessions from SessionsIterable one at a time and then completes.
        return Observable
                .from(new SessionsIterable(this, feature));
    }

    @Override
    public boolean hasFilters(List items, Object item) {
        ScheduleFeature feature = (ScheduleFeature)item;
        return ScheduleFiltersHelper.hasFilters(items, feature, getActivity());
    }

    @Override
    public boolean isFilterable(Object item) {
        ScheduleFeature feature = (ScheduleFeature)item;
        return ScheduleFiltersHelper.isFilterFeaturePresent(feature);
    }

    @Override
    public void showItems(List items) {
        // Sorting happens in place on the caller's list, so the caller also sees the time order
        // before the adapter receives it.
        Collections.sort(items, ScheduleFeature.SESSION_TIME_SORT_COMPARATOR);
        mAdapter.setItems(items);
    }

    public ScheduleFeature applyFeature(ScheduleFeature feature) {
        // A missing feature is an error, not an empty list.
        if (feature == null) {
            throw new IllegalStateException("Feature not found");
        }

        AppStageConfig appStageConfig = getBaseActivity().getAppConfigsProvider().getAppStageConfig();

        // The config is read on each call, so a change to it applies when the next schedule update
        // passes through.
        mAdapter.indicatePastSessions(
                ScheduleUtils.shouldIndicatePastSessions(appStageConfig.data())
        );

        return feature;
    }

    private static ScheduleFiltersFragment getFiltersFragment(List<Session> sessions,
                                                ScheduleFeature feature, ScheduleFilterData filterData, Context context) {

        // Each track's position in the unique list becomes its value in colorsMap, keyed by track
        // id: tracks A, B, C give A=0, B=1, C=2, and if two tracks shared an id the later index
        // would win.
        List<Track> uniqueTracks = ScheduleFiltersHelper.getUniqueTracks(sessions, feature, context);
        final ArrayList<Track> arrayList = new ArrayList<>(uniqueTracks);
        final HashMap<String, Integer> colorsMap = new HashMap<>();
        for (int i = 0; i < arrayList.size(); i++) {
            final Track track = arrayList.get(i);
            colorsMap.put(track.id(), i);
        }

        // Each given session is reduced to a StrippedSession that receives the id-to-index map;
        // both lists and the filter then travel as fragment arguments.
        final ArrayList<StrippedSession> sessionList = new ArrayList<>(sessions.size());
        for (Session session: sessions) {
            sessionList.add(new StrippedSession(session, colorsMap));
        }

        return ScheduleFiltersFragmentBuilder.newScheduleFiltersFragment(sessionList, arrayList, filterData);
    }

    /**
     * Requests search focus and stores no filter argument.
     */
    public static ScheduleFilteredListFragment create(String featureId) {
        return new ScheduleFilteredListFragmentBuilder(featureId, true).build();
    }

    /**
     * Does not request search focus; the builder drops a null filter, so in that case no filter
     * argument is stored.
     */
    public static ScheduleFilteredListFragment create(String featureId, ScheduleFilterData filterData) {
        return new ScheduleFilteredListFragmentBuilder(featureId, false).filterData(filterData).build();
    }

    /**
     * Always starts from an empty filter, unlike createFiltersFragment2, which passes the current
     * one.
     */
    public static ScheduleFiltersFragment createFiltersFragment(List<Session> sessions, ScheduleFeature feature, Context context) {
        ScheduleFilterData filterData = new ScheduleFilterData();
        return getFiltersFragment(sessions, feature, filterData, context);
    }

    @Override
    public boolean filterItem(SearchableItem item, FilterData filterData) {
        // Both casts throw ClassCastException if given anything other than a Session and a
        // ScheduleFilterData.
        Session session = (Session)item;
        ScheduleFilterData scheduleFilterData = (ScheduleFilterData)filterData;
        return scheduleFilterData.check(session);
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    private void onSessionClick(Session session) {
        // The view is reported before navigation, so the report is already sent if switching
        // content fails.
        mKeenHelper.reportObjectDetails(session.settings().featureId(), session.type(), session.id(), session.settings().featureId(), "feature");
        contentSwitcher().switchContent(
                ContentTypes.SESSION, SessionParams.create(session)
        );
    }

    @Override
    public void onStart() {
        super.onStart();

        // attach modification presenter
        modificationPresenter.attachView(this);
        // Set right after attaching on every start, so the presenter works with the current
        // featureId even if it changed while stopped.
        modificationPresenter.setScheduleId(featureId);
    }

    /**
     * The presenter holds this view only between onStart and onStop; each start attaches it again.
     */
    @Override
    public void onStop() {

        // detach modification presenter
        modificationPresenter.detachView();

        super.onStop();
    }

    @Override
    public void onModificationError(SchedulesState.ErrorType errorType) {
        // Every error type leads to the same general alert.
        Utils.showGeneralErrorAlert(requireContext());
    }

    @Override
    public void onShowTicketRegistrationConfirmation(RegistrationSession session,
                                                     RegistrationTicket ticket, Function0<Unit> listener) {

        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(
                requireContext()
        );

        TicketRegistrationDialogsKt.showOpenConfirmation(
                dialogBuilder, session, listener
        );
    }

    @Override
    public void onShowModificationConfirmation(RegistrationSession session, RegistrationTicket ticket,
                                                  List<? extends Session> allSessions, Function0<Unit> listener) {
        // listener::invoke adapts the Kotlin Function0 to the callback type that the dialog helper
        // takes.
        SessionRegistrationDialogs.showModificationDialog(getContext(), getFragmentManager(), session, allSessions, listener::invoke);
    }

    @Override
    public void onModificationDisabled(RegistrationSession sessionModel) {
        SessionRegistrationDialogs.showModificationDisabledDialog(
                getContext(), sessionModel
        );
    }

    @Override
    public void openTicketRegistration(RegistrationTicket ticket) {
        contentSwitcher().switchContent(
                ContentTypes.TICKET_SESSION_REGISTRATION,
                new TicketRegistrationParams(ticket)
        );
    }

    public void onResume() {
        super.onResume();
        // The reminder controller is refreshed first, then every row is rebound so rows are drawn
        // with its new state.
        mSessionReminderController.update();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.addItemDecoration(new TwoWayDividerDecoration(
                getActivity(),
                R.drawable.divider_guide_section_header,
                1,
                R.drawable.divider_guide_list));

        mAdapter.prepareStickyHeaderView(mStickyHeaderLayout);
        mRecyclerView.setAdapter(mAdapter);
        // Only the RecyclerView's reference to the adapter is cleared when the view is destroyed;
        // mAdapter stays with the fragment for the next view.
        addOnDestroyViewSubscription(BooleanSubscription.create(() -> mRecyclerView.setAdapter(null)));
        mStickyHeaderLayout.attachToRecyclerView(mRecyclerView, mAdapter);

        RxStateLinearLayoutManager layoutManager = new RxStateLinearLayoutManager(getActivity());

        // Layout states from this layout manager drive sticky-header positioning. Every emission
        // that passes the idle operator calls doTheStickyThing. The subscription is registered
        // through addOnDestroyViewSubscription.
        Observable states = layoutManager.layoutStates.filter(InvertStateFunc.INSTANCE);
        DelayedIdleFunc idleFunc = new DelayedIdleFunc(this);

        // debounce the layout state stream until the list is idle
        this.addOnDestroyViewSubscription(states.debounce(idleFunc)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> mStickyHeaderLayout.doTheStickyThing(mRecyclerView, mAdapter)));
        mRecyclerView.setLayoutManager(layoutManager);

    }
}
