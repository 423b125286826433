/*
 * Adds a search view to a fragment and publishes what the user does with it as Rx streams. Once
 * the view exists, the search view is looked up by getSearchViewId. Each options-menu pass then
 * hands it to InflateSearchMenuAction and BindSearchViewAction. configureSearchMenu hides, anchors
 * or opens the view according to the current SearchType and attaches listeners. Those listeners
 * push query text into a BehaviorSubject and opened/closed events into a PublishSubject. The
 * closed and expanded streams, and an activity's Boolean feed, are derived from that second
 * subject. Changing the type invalidates the menu, so the whole pass runs again.
 */
package com.brivivel.android.app.fragments.base;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.brivivel.android.app.R;
import com.brivivel.android.app.utils.MenuTint;
import com.brivivel.android.app.widget.search.OnSearchAppearanceListener;
import com.brivivel.android.app.widget.search.OnSearchQueryListener;
import com.brivivel.android.app.widget.search.SearchView;

import app.ui.fragments.actions.BindSearchViewAction;
import app.ui.fragments.actions.CloseSearchClickListener;
import app.ui.fragments.actions.CollapsedStateFilter;
import app.ui.fragments.actions.InflateSearchMenuAction;
import app.ui.fragments.actions.IsSearchExpanded;
import app.ui.fragments.actions.IsSearchExpandedByIdentity;
import app.ui.fragments.actions.NullSearchStateFunc;
import app.ui.fragments.actions.SearchStateMapper;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public abstract class AbstractSearchableFragment<T extends SearchView> extends BaseAppFragment {

    public static final int DEFAULT_VALUE = 0;

    public enum SearchType {
        MENU, STANDALONE, NONE
    }

    public enum SearchState {
        EXPANDED,
        COLLAPSED
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    private final BehaviorSubject<String> mQuerySubject = BehaviorSubject.create("");

    /**
     * The backing BehaviorSubject is seeded with "", so each new subscriber at once gets the
     * latest query, or "" before any typing. The buffer keeps a slow consumer from failing with
     * backpressure errors.
     */
    public final Observable<String> searchObs = mQuerySubject.asObservable().onBackpressureBuffer();

    /**
     * Unlike the query subject, this one keeps no last value: a subscriber sees only states
     * emitted after it subscribes.
     */
    private final PublishSubject<SearchState> mSearchStateSubject = PublishSubject.create();

    /**
     * Fed by every state pushed onto mSearchStateSubject that CollapsedStateFilter lets through,
     * mapped by SearchStateMapper.
     */
    public final Observable<Void> mSearchClosedObservable =
            mSearchStateSubject
                    .asObservable()
                    .filter(CollapsedStateFilter.INSTANCE)
                    .map(SearchStateMapper.INSTANCE)
                    .onBackpressureBuffer();

    public final Observable<Void> mSearchExpandObservable =
            mSearchStateSubject
                    .asObservable()
                    .filter(IsSearchExpanded.INSTANCE)
                    .map(NullSearchStateFunc.INSTANCE)
                    .onBackpressureBuffer();

    /**
     * Returned by the activity's SearchStateObserver and held so onDestroyView can cancel the
     * feed. It stays null when the activity does not implement that interface.
     */
    private Subscription activitySubsciption;


    ////////////////////////////////////////////////////////////////////////////////////////////////

    private T searchView;

    /**
     * STANDALONE by default, so unless setSearchType is called, the first menu pass hides the menu
     * item and opens the search view straight away.
     */
    private SearchType type = SearchType.STANDALONE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the menu callbacks below are not invoked, so the search view would never be
        // inflated, bound or configured.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        InflateSearchMenuAction inflateAction = new InflateSearchMenuAction(inflater, menu);
        // searchView is set only in onViewCreated and is null if the layout has no view under
        // getSearchViewId. In that case the inflate action is skipped, but the icons are still
        // tinted.
        if (searchView != null) {
            inflateAction.call(searchView);
        }
        //tint menu icons
        MenuTint.colorIcons(getActivity(), menu, getBaseActivity().getAppColors().foreground());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emitted after the view is gone but before the activity subscription is cancelled, so the
        // activity and the derived streams receive a final COLLAPSED.
        mSearchStateSubject.onNext(SearchState.COLLAPSED);

        if (activitySubsciption != null) {
            if (!activitySubsciption.isUnsubscribed()) {
                activitySubsciption.unsubscribe();
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        BindSearchViewAction bindAction = new BindSearchViewAction(this, menu);
        if (searchView != null) {
            bindAction.call(searchView);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unchecked cast: the view under getSearchViewId must be a T, or a later use fails with
        // ClassCastException. A missing id leaves null.
        searchView = (T) view.findViewById(getSearchViewId());
        // Only activities implementing SearchStateObserver get the state stream, mapped to Boolean
        // through IsSearchExpandedByIdentity. They hold the returned subscription until
        // onDestroyView.
        if (getActivity() instanceof SearchStateObserver) {
            activitySubsciption =
                ((SearchStateObserver) getActivity())
                    .observeSearchStateUpdates(
                        mSearchStateSubject.map(IsSearchExpandedByIdentity.INSTANCE)
                    );
        }
    }

    /**
     * Return id of the searchView inside this fragment's view
     */
    public abstract int getSearchViewId();

    /**
     * Each call sets both listeners on the given view. Appearance changes go to the state subject
     * and text changes go to the query subject.
     */
    public void attachSearchListeners(final T searchView) {
        searchView.setAppearanceListener(new OnSearchAppearanceListener() {
            @Override
            public void onSearchOpened() {
                AbstractSearchableFragment.this.mSearchStateSubject.onNext(SearchState.EXPANDED);
            }

            @Override
            public void onSearchClosed() {
                AbstractSearchableFragment.this.mSearchStateSubject.onNext(SearchState.COLLAPSED);
            }
        });


        searchView.setQueryListener(new OnSearchQueryListener() {
            @Override
            public void onSearchQueryChanged(String s) {
                AbstractSearchableFragment.this.mQuerySubject.onNext(s);
            }

            @Override
            public void onStartSearch(String s) {
                // Submitting hides the keyboard and then emits the text again, so a submit with
                // unchanged text still reaches searchObs subscribers a second time.
                searchView.hideKeyboard();
                AbstractSearchableFragment.this.mQuerySubject.onNext(s);
            }
        });
    }

    public CharSequence getSearchPhrase() {
        return searchView.getSearchPhrase();
    }

    /**
     * NONE hides the item. MENU shows it and anchors the view to it. STANDALONE hides the item,
     * makes the back button close search, emits EXPANDED itself and opens the view. Listeners are
     * attached after the switch for every type, including NONE.
     */
    public void configureSearchMenu(Menu menu,
                                    SearchView searchView) {
        MenuItem item = menu.findItem(R.id.action_search);
        switch (type) {
            case NONE:
                item.setVisible(false);
                break;
            case MENU:
                item.setVisible(true);
                searchView.anchorToMenuItem(getActivity(), item);
                break;
            case STANDALONE:
                item.setVisible(false);
                searchView.setBackButtonListener(new CloseSearchClickListener(this));
                mSearchStateSubject.onNext(SearchState.EXPANDED);
                openSearchView((T) searchView);
        }
        attachSearchListeners((T) searchView);
    }

    public void openSearchView(T v) {
        // Setting the soft input mode before opening makes the keyboard show when the window has
        // focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        v.openSearchView(false, true);
    }

    public void setSearchType(SearchType type) {
        // Passing the current type does nothing. A new type invalidates the menu, so
        // onCreateOptionsMenu and onPrepareOptionsMenu run again and set up the search item for
        // it. An attached activity is required.
        if (this.type != type) {
            this.type = type;
            getActivity().invalidateOptionsMenu();
        }
    }

    public void withSearchView(Action1<T> action) {
        if (searchView != null) {
            action.call(searchView);
        }
    }

    /**
     * These static accessors return the private subjects as raw types, so callers get no type
     * checking on what they emit.
     */
    public static PublishSubject getSearchStateSubject(
            AbstractSearchableFragment f) {
        return f.mSearchStateSubject;
    }

    public static BehaviorSubject getQuerySubject(
            AbstractSearchableFragment f) {
        return f.mQuerySubject;
    }

    @Override
    public final boolean hideSystemToolbar() {
        return true;
    }

    /**
     * Implemented by a hosting activity that wants expanded/collapsed updates. The fragment
     * cancels the Subscription it returns in onDestroyView.
     */
    public interface SearchStateObserver {
        Subscription observeSearchStateUpdates(Observable<Boolean> isExpandedObservable);
    }
}
