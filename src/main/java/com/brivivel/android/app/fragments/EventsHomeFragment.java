/*
 * Builds four event lists on one screen and lets EventsPresenter fill them while the fragment is
 * started. The arrays adapters, titles, LISTS, TITLES and TYPES share one index order: 0 featured,
 * 1 checked in, 2 upcoming, 3 past. showEvents and setAppearance both rely on that order. Card
 * taps go through EventClickAction, and openEvent chooses among opening the event, refusing it and
 * showing its card. Each group's show-all row navigates with that group's list type.
 */
package com.brivivel.android.app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.events.BaseEventCardAdapter;
import com.brivivel.android.app.adapters.events.FeaturedEventCardAdapter;
import com.brivivel.android.app.adapters.events.SimpleEventCardAdapter;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.config.Appearance;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.mvp.events.EventsListPresenter;
import com.brivivel.android.app.mvp.events.EventsPresenter;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.EventCardParams;
import com.brivivel.android.app.ui.navigation.params.EventsListParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.notification.CounterDrawableWrapper;

import app.listeners.EventCheckedInFunc;
import app.listeners.EventClickAction;
import app.listeners.EventsListNavigationAction;
import app.listeners.EventsHomeRefreshListener;
import app.listeners.OpenLeftMenuClickListener;

import java.util.List;

import javax.inject.Inject;

/**
 * The home of a multi-event app (the navigation drawer's default screen): the user's events in
 * featured, checked-in, upcoming and past groups, each ending in a row that opens its whole list.
 * A tapped event opens as the events list opens it.
 */
public class EventsHomeFragment extends BaseAppFragment implements AppStageInjectable, EventsPresenter.View {

    @Inject public EventsPresenter presenter;
    @Inject public KeenHelper keenHelper;
    @Inject @AppId public String appId;
    /**
     * Passed to Utils.eventOpened when an event is opened.
     */
    @Inject @ForApplication public SharedPreferences mGlobalPrefs;

    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView emptyTextView;
    /**
     * Kept so setAppearance can tint the drawer icon after it has been set on the toolbar.
     */
    private CounterDrawableWrapper navigationIcon;
    /**
     * Filled in onViewCreated, where slot i matches LISTS[i] and TITLES[i].
     */
    private final BaseEventCardAdapter[] adapters = new BaseEventCardAdapter[4];
    private final TextView[] titles = new TextView[4];

    /**
     * LISTS, TITLES and TYPES must keep the same length and order, as the loop in onViewCreated
     * indexes all three with one i.
     */
    private static final int[] LISTS = {R.id.featured_events, R.id.checked_in_events, R.id.future_events, R.id.past_events};
    private static final int[] TITLES = {R.id.featured_events_title, R.id.checked_in_events_title,
            R.id.future_events_title, R.id.past_events_title};
    private static final EventsListPresenter.View.Type[] TYPES = {EventsListPresenter.View.Type.FEATURED,
            EventsListPresenter.View.Type.ATTENDED, EventsListPresenter.View.Type.UPCOMING, EventsListPresenter.View.Type.PAST};

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_events_home;
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.nav_events);
    }

    @Override
    public boolean hideSystemToolbar() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        swipeRefreshLayout = view.findViewById(R.id.swipe_layout);
        emptyTextView = view.findViewById(R.id.empty_text);

        // Set as the navigation icon before any appearance arrives; setAppearance later tints this
        // same object.
        navigationIcon = Utils.getNavigationDrawerIcon(getContext());
        toolbar.setNavigationIcon(navigationIcon);
        toolbar.setNavigationOnClickListener(new OpenLeftMenuClickListener(this));
        toolbar.setTitle(getTitle(getContext()));

        swipeRefreshLayout.setOnRefreshListener(new EventsHomeRefreshListener(this));
        swipeRefreshLayout.setColorSchemeResources(Utils.getAppearanceColors());

        for (int i = 0; i < LISTS.length; i++) {
            RecyclerView list = view.findViewById(LISTS[i]);
            // the featured cards scroll sideways, each most of the screen wide
            list.setLayoutManager(new LinearLayoutManager(getContext(),
                    i == 0 ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
            // Only slot 0 gets the featured adapter, built with the screen width in pixels; the
            // cast in setAppearance depends on that.
            adapters[i] = i == 0
                    ? new FeaturedEventCardAdapter(getContext(), getResources().getDisplayMetrics().widthPixels)
                    : new SimpleEventCardAdapter(getContext());
            adapters[i].setEventCardAction(new EventClickAction(this));
            // the checked-in list offers to leave each event
            adapters[i].setShowAllAction(new EventsListNavigationAction(this, EventsListParams.create(TYPES[i], i == 1)));
            list.setAdapter(adapters[i]);
            titles[i] = view.findViewById(TITLES[i]);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attaching here and detaching in onStop means the presenter holds the view only between
        // onStart and onStop, after onViewCreated has built the views.
        presenter.attachView(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.detachView();
    }

    @Override
    public void setIsEmpty(boolean empty) {
        emptyTextView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setReloading(boolean reloading) {
        swipeRefreshLayout.setRefreshing(reloading);
    }

    @Override
    public void setAppearance(Appearance appearance, AppearanceSettings.Colors colors) {
        // A null appearance or label keeps the title from getTitle.
        if (appearance != null && appearance.label() != null) {
            toolbar.setTitle(appearance.label());
        }
        // Null colors leave the toolbar, icon and featured cards as they were.
        if (colors != null) {
            toolbar.setBackgroundColor(colors.background());
            toolbar.setTitleTextColor(colors.foreground());
            navigationIcon.setTint(colors.foreground());
            ((FeaturedEventCardAdapter) adapters[0]).setColors(colors);
        }
    }

    @Override
    public void showEvents(List<Event> featured, List<Event> checkedIn, List<Event> future, List<Event> past) {
        // Index i of groups matches adapters[i] and titles[i]; every list must be non-null, since
        // isEmpty is called on each.
        List<?>[] groups = {featured, checkedIn, future, past};
        for (int i = 0; i < groups.length; i++) {
            @SuppressWarnings("unchecked")
            List<Event> events = (List<Event>) groups[i];
            adapters[i].setEvents(events);
            // An empty group hides its title and its show-all row. With featured empty and 3 past
            // events, the featured title is hidden and past shows with its row.
            adapters[i].showAll(!events.isEmpty());
            titles[i].setVisibility(events.isEmpty() ? View.GONE : View.VISIBLE);
        }
        // The empty text appears only when all four groups are empty.
        setIsEmpty(featured.isEmpty() && checkedIn.isEmpty() && future.isEmpty() && past.isEmpty());
    }

    @Override
    public void openEvent(Event event) {
        // as the events list (EventClickAction2): an event checked in to opens, one the user may
        // not open is refused, any other shows its card
        if (Utils.nullSafe(new EventCheckedInFunc(event), Boolean.FALSE) && event.access()) {
            Utils.eventOpened(event.id(), mGlobalPrefs);
            startActivity(IntentUtils.createOpenEventIntent(getActivity(), appId, event.id()));
        } else if (!event.access()) {
            Utils.showAlert(getBaseActivity(), getString(R.string.event_access_denied));
        } else {
            keenHelper.reportOpenEventProfile(event.id());
            contentSwitcher().switchContent(ContentTypes.EVENT_CARD, EventCardParams.forSimpleEvent(event));
        }
    }

    @Override
    public void showError(Throwable error) {
        // Stops the refresh spinner, then reports the error through Utils.userError under the
        // Events label.
        swipeRefreshLayout.setRefreshing(false);
        Utils.userError(getActivity(), error, getString(R.string.error), "Events");
    }
}
