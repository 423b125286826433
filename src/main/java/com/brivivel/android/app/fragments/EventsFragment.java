/*
 * Shows one kind of event list, chosen by the params' type, with pull-to-refresh, search, an empty
 * state and toolbar colours. The events presenter and the colours presenter are attached in
 * onStart and detached in onStop. While attached, the events presenter drives the screen through
 * renderEvents, showEmptyState, showEmptySearch and setReloading. Search queries from searchObs
 * reach EventsSearchAction only between onStart and onStop. Search appears as a menu item except
 * on ATTENDED lists with fewer than ten events.
 */
package com.brivivel.android.app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.events.ListEventCardAdapter;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.base.AbstractSearchableFragment;
import app.listeners.EventClickAction2;
import app.listeners.EventsRefreshListener;
import app.listeners.EventsSearchAction;
import app.listeners.LeaveEventConfirmAction;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.mvp.ColorsPresenter;
import com.brivivel.android.app.mvp.events.EventsListPresenter;
import com.brivivel.android.app.mvp.events.EventsLocalListPresenter;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.Empty;
import com.brivivel.android.app.ui.navigation.params.EventsListParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.EventsComparator;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration;
import com.brivivel.android.app.widget.progress.MaterialProgressView;
import com.brivivel.android.app.widget.search.SearchView;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.threeten.bp.LocalDate;

import rx.subscriptions.SerialSubscription;

import rx.Subscription;
import rx.subscriptions.BooleanSubscription;

/**
 * List of Events
 */
public class EventsFragment extends AbstractSearchableFragment<SearchView> implements EventsLocalListPresenter.View,
        AppStageInjectable, ParametrizedFragment {

    /**
     * ATTENDED lists shorter than this get no search entry.
     */
    private static final int MIN_EVENTS_FOR_ENABLING_SEARCH = 10;
    public static final int DEFAULT_INDEX = 0;

    @Inject
    @AppId
    public String appId;

    @Inject
    @ForApplication
    public SharedPreferences mGlobalPrefs;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.empty_text)
    public TextView emptyTextView;

    @BindView(R.id.search_events)
    public View searchEvents;

    @BindView(R.id.search_events_moto)
    public View searchEventsMoto;

    @BindView(R.id.progress_wheel)
    public MaterialProgressView progressView;

    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Kept so applyColors can tint the same drawable that setupToolbar put on the toolbar.
     */
    private Drawable navigationIcon;

    @Inject
    public EventsLocalListPresenter eventsListPresenter;

    @Inject
    public ColorsPresenter colorsPresenter;

    @Inject
    public KeenHelper keenHelper;

    private ListEventCardAdapter eventsAdapter;
    /**
     * Holds at most one search subscription; setting a new one unsubscribes the previous one.
     */
    private SerialSubscription serialSubscription = new SerialSubscription();

    @OnClick(R.id.search_events)
    public void searchEvents() {
        // Target of the search button shown in the ATTENDED empty state.
        contentSwitcher().switchContent(ContentTypes.EVENTS_SEARCH, Empty.create());
    }

    private void setupSwipeToRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setOnRefreshListener(new EventsRefreshListener(EventsFragment.this));
        swipeRefreshLayout.setColorSchemeResources(Utils.getAppearanceColors());
    }

    private void setupToolbar() {
        navigationIcon = Utils.getNavigationDrawerIcon(getContext());
        toolbar.setNavigationIcon(navigationIcon);

        toolbar.setTitle(getTitle(getContext()));
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.createFlavourAppComponent().inject(EventsFragment.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No events are loaded yet, so this passes 0: an ATTENDED list starts with no search, and
        // any other type starts with the menu search. It needs the content params to be readable
        // already in onCreate.
        updateSearchViewType(0);
    }

    @Override
    public void onStart() {
        super.onStart();

        eventsListPresenter.attachView(EventsFragment.this);

        // Replacing the holder's content drops any subscription left from an earlier start.
        serialSubscription.set(searchObs
                .subscribe(new EventsSearchAction(this))
        );

        // The method reference is cast so that it implements the presenter's single-method View
        // callback.
        colorsPresenter.attachView((ColorsPresenter.View) this::applyColors);
    }

    @Override
    public void onStop() {
        // Swapping in an empty subscription unsubscribes the search stream but leaves the
        // SerialSubscription usable for the next onStart; unsubscribing the SerialSubscription
        // itself would make it cancel every later set at once.
        serialSubscription.set(BooleanSubscription.create());

        eventsListPresenter.detachView();
        colorsPresenter.detachView();
        super.onStop();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_events;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered as the action bar so that the base class can put its search menu on this
        // toolbar.
        getBaseActivity().setSupportActionBar(toolbar);

        setupToolbar();

        // The progress wheel stays visible until the first renderEvents call hides it.
        progressView.show();

        // The params decide whether cards offer a checkout action, which asks for confirmation
        // through LeaveEventConfirmAction.
        eventsAdapter = new ListEventCardAdapter(getActivity(), ((EventsListParams) getContentParams(this)).showCheckout());
        eventsAdapter.setCheckoutAction(new LeaveEventConfirmAction(EventsFragment.this));
        eventsAdapter.setOnItemClickListener(new EventClickAction2(EventsFragment.this));
        recyclerView.setAdapter(eventsAdapter);

        recyclerView.addItemDecoration(new TwoWayDividerDecoration(getActivity(), R.drawable.divider_guide_section_header, 1, R.drawable.default_divider));
        setupSwipeToRefresh(swipeRefreshLayout);
    }

    @Override
    public void renderEvents(List<Event> events) {
        progressView.hide();
        swipeRefreshLayout.setRefreshing(false);
        // Recomputes the search entry from the real count; for example, an ATTENDED list of 12
        // events gets the menu, and one of 3 gets none.
        updateSearchViewType(events.size());

        if (getViewType() == EventsListPresenter.View.Type.ATTENDED) {
            // ATTENDED lists go through DataUtils.sort, whose result the adapter takes as a sorted
            // data set. Other types are sorted in place by the comparator for today's date, which
            // changes the caller's list.
            DataUtils.SortedData<Event> dataSets = DataUtils.sort(getActivity(), events);
            eventsAdapter.setItems(dataSets);
        } else {
            Collections.sort(events, EventsComparator.forDate(LocalDate.now()));
            eventsAdapter.setItems(events);
        }
    }

    @Override
    public void showEmptyState(boolean visible) {
        // The empty message replaces the whole refreshable list rather than sitting over it.
        swipeRefreshLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        emptyTextView.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.ic_events_empty, 0, 0);
        emptyTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        emptyTextView.setText(R.string.no_events);

        // Only ATTENDED lists offer the search buttons in their empty state; every other type
        // hides them whatever visible is.
        if (getViewType() != EventsListPresenter.View.Type.ATTENDED) {
            searchEvents.setVisibility(View.GONE);
            searchEventsMoto.setVisibility(View.GONE);
            return;
        }

        searchEvents.setVisibility(visible ? View.VISIBLE : View.GONE);
        searchEventsMoto.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmptySearch(boolean visible, String query) {
        // Both search buttons are always hidden here, since a search is already in progress.
        searchEvents.setVisibility(View.GONE);
        searchEventsMoto.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(visible ? View.GONE : View.VISIBLE);

        emptyTextView.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.ic_search_empty, 0, 0);
        emptyTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The query is placed into the message, so an empty result names what was searched for.
        emptyTextView.setText(getString(R.string.no_results_found_for_s, query));
    }

    @Override
    public void setReloading(boolean visible) {
        swipeRefreshLayout.setRefreshing(visible);
    }

    @Override
    public EventsListPresenter.View.Type getViewType() {
        return ((EventsListParams) getContentParams(this)).type();
    }

    @Override
    public String getTitle(Context context) {
        // Titles are picked by the constant's ordinal, so reordering the Type constants changes
        // the titles; any ordinal above 3 gives an empty title.
        switch (getViewType().ordinal()) {
            case 0:
                return context.getString(R.string.featured_events);

            case 1:
                return context.getString(R.string.your_events);

            case 2:
                return context.getString(R.string.upcoming);

            case 3:
                return context.getString(R.string.past_events);

            default:
                return "";
        }
    }

    @Override
    public void attachSearchListeners(SearchView view) {
        super.attachSearchListeners(view);
        view.setHint(getString(R.string.search_events));
    }

    @Override
    public int getSearchViewId() {
        return R.id.search_view;
    }

    /**
     * For example, ATTENDED with 9 events gives NONE, ATTENDED with 10 gives MENU, and any other
     * type always gives MENU.
     */
    private void updateSearchViewType(int eventsSize) {
        if (getViewType() == EventsListPresenter.View.Type.ATTENDED &&
                eventsSize < MIN_EVENTS_FOR_ENABLING_SEARCH) {
            setSearchType(SearchType.NONE);
        } else {
            setSearchType(SearchType.MENU);
        }
    }

    /**
     * Relies on navigationIcon set in setupToolbar, so it works only after onViewCreated; the
     * presenter attaches in onStart, which comes later.
     */
    public void applyColors(AppearanceSettings.Colors colors) {
        navigationIcon.setTint(colors.foreground());
        toolbar.setBackgroundColor(colors.background());
        toolbar.setTitleTextColor(colors.text());
    }
}
