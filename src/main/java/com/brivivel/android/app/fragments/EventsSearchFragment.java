/*
 * Hosts a search view and a result list for events, driven by EventsSearchPresenter. While the
 * fragment is started, the presenter holds this view and every query from searchObs reaches it
 * through EventsSearchQueryAction. The presenter answers through the View callbacks, choosing
 * among openEvent, openEventCard and showAccessDenied for a tapped result. Result taps, the
 * event-code row in the list and the event-code prompt each go to their own listener built around
 * this fragment.
 */
package com.brivivel.android.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.events.EventsSearchAdapter;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.AbstractSearchableFragment;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.mvp.events.EventsSearchPresenter;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.EventCardParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.progress.MaterialProgressView;
import com.brivivel.android.app.widget.search.SearchView;

import app.listeners.EventsSearchClickAction;
import app.listeners.EventsSearchQueryAction;
import app.listeners.EventsSearchRefreshListener;
import app.listeners.FindEventClickListener;
import app.listeners.FindEventNavigationAction;

import java.util.List;

import javax.inject.Inject;

import rx.subscriptions.BooleanSubscription;
import rx.subscriptions.SerialSubscription;

/**
 * Searches the events of a multi-event app by name, venue or address. A found event the user
 * checked in to opens; another shows its card; an event code finds an event that is not listed.
 */
public class EventsSearchFragment extends AbstractSearchableFragment<SearchView>
        implements EventsSearchPresenter.View, AppStageInjectable {

    @Inject public EventsSearchPresenter eventsSearchPresenter;
    @Inject public KeenHelper keenHelper;

    /**
     * Bound by the view binder and set back to null when the binding is cleared.
     */
    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.recycler_view) public RecyclerView recyclerView;
    @BindView(R.id.swipe_layout) public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_text) public TextView emptyTextView;
    @BindView(R.id.event_code_prompt) public View eventCodePrompt;
    @BindView(R.id.progress_wheel) public MaterialProgressView progressView;

    /**
     * Created in onViewCreated and fed only by renderEvents.
     */
    private EventsSearchAdapter eventsAdapter;
    /**
     * Holds the live query subscription. Setting a new one unsubscribes the old, and the serial
     * itself is never unsubscribed, so onStart can set it again.
     */
    private final SerialSubscription searchSubscription = new SerialSubscription();

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_events_search;
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.search_events);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar becomes the activity's action bar, which needs the base activity present
        // while the view is created.
        getBaseActivity().setSupportActionBar(toolbar);

        eventsAdapter = new EventsSearchAdapter(getActivity());
        eventsAdapter.setOnEventClickListener(new EventsSearchClickAction(this));
        // Taps on an event-code row in the results go to navigation, separately from ordinary
        // event taps.
        eventsAdapter.setOnEventCodeClickListener(new FindEventNavigationAction(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(eventsAdapter);

        swipeRefreshLayout.setOnRefreshListener(new EventsSearchRefreshListener(this));
        swipeRefreshLayout.setColorSchemeResources(Utils.getAppearanceColors());
        eventCodePrompt.setOnClickListener(new FindEventClickListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        eventsSearchPresenter.attachView(this);
        // Each query the search view gives goes to the presenter while the screen is started.
        searchSubscription.set(searchObs.subscribe(new EventsSearchQueryAction(this)));
    }

    @Override
    public void onStop() {
        // Swapping in an empty BooleanSubscription ends the query subscription while keeping
        // searchSubscription usable; an unsubscribed serial would unsubscribe every later set at
        // once. Queries stop before the presenter lets go of the view.
        searchSubscription.set(BooleanSubscription.create());
        eventsSearchPresenter.detachView();
        // super.onStop runs last, mirroring onStart, where super runs first.
        super.onStop();
    }

    @Override
    public int getSearchViewId() {
        return R.id.search_view;
    }

    @Override
    public void attachSearchListeners(SearchView view) {
        super.attachSearchListeners(view);
        // The search view's hint reuses the screen title string.
        view.setHint(getString(R.string.search_events));
    }

    @Override
    public void setReloading(boolean reloading) {
        swipeRefreshLayout.setRefreshing(reloading);
    }

    @Override
    public void setLoadingMore(boolean loading) {
        // The wheel marks the loading of further results, apart from the pull-to-refresh spinner
        // set by setReloading.
        if (loading) {
            progressView.show();
        } else {
            progressView.hide();
        }
    }

    @Override
    public void renderEvents(List<Event> events, boolean showEventCode) {
        // The whole list is replaced on each call, and showEventCode goes to the adapter with it.
        eventsAdapter.setEvents(events, showEventCode);
    }

    @Override
    public void showEventCodePrompt(boolean visible) {
        eventCodePrompt.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmptySearch(boolean visible, String query) {
        // Before the first query there is nothing to report.
        boolean shown = visible && query != null;
        emptyTextView.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            // A query of jazz shows the empty-search icon above the no-results text formatted with
            // jazz. When hidden, the old text and icon stay in place but are not seen.
            emptyTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_search_empty, 0, 0);
            emptyTextView.setText(getString(R.string.no_results_found_for_s, query));
        }
    }

    @Override
    public void openEvent(String appId, String eventId) {
        startActivity(IntentUtils.createOpenEventIntent(getActivity(), appId, eventId));
    }

    @Override
    public void openEventCard(Event event) {
        // The card opening is reported before the content switches.
        keenHelper.reportOpenEventProfile(event.id());
        contentSwitcher().switchContent(ContentTypes.EVENT_CARD, EventCardParams.forSimpleEvent(event));
    }

    @Override
    public void showAccessDenied() {
        Utils.showAlert(getBaseActivity(), getString(R.string.event_access_denied));
    }
}
