/*
 * Shows the events the user has bookmarked as a searchable list. Whenever the briefcase list or
 * the search phrase changes, bookmark briefcases are turned into event ids, each event's stage
 * config is loaded, and the results are filtered, sorted and pushed into EventFavoritesAdapter on
 * the main thread. The adapter sends each row to one of two delegates: an event card, or an app
 * card for holders that carry an Appearance. A data observer switches between the list and an
 * empty view. Every subscription made in onViewCreated is released when the view is destroyed,
 * while the adapter lasts for the fragment's whole life.
 */
package com.brivivel.android.app.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.delegates.EventCardDelegate;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.annotations.IsSingle;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.data.reductor.meta.Briefcases;
import com.brivivel.android.app.fragments.base.AbstractSearchableFragment;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.briefcase.bookmarks.BookmarkBriefcase;
import com.brivivel.android.app.model.config.Appearance;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.model.features.items.SearchableItem;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.decorators.DividerItemDecoration;
import com.brivivel.android.app.widget.search.SearchView;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;
import com.yheriatovych.reductor.Cursor;

import app.listeners.AppCardClickListener;
import app.listeners.AppConfigLabelMapper;
import app.listeners.AppearanceIconUrlFunc;
import app.listeners.BookmarkEventIdMapper;
import app.listeners.BriefcaseSyncFunc;
import app.listeners.EventFavoriteSelectAction;
import app.listeners.EventFavoriteTapAction;
import app.listeners.EventHolderMatchFilter;
import app.listeners.EventHolderNonNullFunc;
import app.listeners.EventHolderValueFunc;
import app.listeners.FavoriteEventOpenAction;
import app.listeners.FavoritesRefreshStop;
import app.listeners.FavoritesSortAction;
import app.listeners.FavoritesSyncRefreshListener;
import app.listeners.ProfileRefreshEnableAction;
import app.listeners.SearchClearAction;
import app.listeners.VisibleBriefcaseFilter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.UtilityFunctions;
import rx.subscriptions.BooleanSubscription;

public class FavoritesNotesByEventFragment extends AbstractSearchableFragment<SearchView> implements AppStageInjectable {

    public static final int INITIAL_INDEX = 0;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.empty_view)
    public View mEmptyView;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.empty_text_view)
    public TextView emptyTextView;

    @BindDrawable(R.drawable.ic_no_bookmarks)
    public Drawable emptyFavorites;

    @BindDrawable(R.drawable.ic_search_empty)
    public Drawable emptySearch;

    @Inject
    @AppId
    public String mAppId;

    @Inject
    public BriefcaseHelper mBriefcaseHelper;

    @Inject
    public AppMetadataHelper mAppMetadataHelper;

    @Inject
    public UserProfileProvider userProfileProvider;

    /**
     * Created once in onCreate, so it outlives each view; onViewCreated attaches it to whichever
     * RecyclerView currently exists.
     */
    private EventFavoritesAdapter mAdapter;

    @Inject
    public Cursor<Briefcases.State> briefcasesStateCursor;
    @Inject
    public Cursor<AppearanceSettings.Colors> colorsCursor;

    @Inject
    @IsSingle
    public boolean isSingle;

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.favorites_notes);
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }

    @Override
    public int getSearchViewId() {
        return R.id.search_view;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_favorites_notes_event;
    }

    @Override
    public boolean startInModalMode() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSearchType(SearchType.MENU);

        // Both delegates below share this one FavoriteEventOpenAction, so tapping either kind of
        // card opens an event through the same path.
        mAdapter = new EventFavoritesAdapter(getBaseActivity(), mAppMetadataHelper);

        FavoriteEventOpenAction selectAction = new FavoriteEventOpenAction(this);

        mAdapter.eventCardDelegate.setClickListener(new EventFavoriteSelectAction(mAdapter, selectAction));
        // AppCardDelegate reads this field at bind time and adds no item click listener while it
        // is null, so it has to be set before the first bind.
        mAdapter.appCardDelegate.clickAction = new EventFavoriteTapAction(mAdapter, selectAction);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBaseActivity().setSupportActionBar(toolbar);
        Utils.setupBackPressToolbar(this, toolbar, colorsCursor.getState());
        getBaseActivity().setTitle(getTitle(getContext()));

        mRecyclerView.addItemDecoration(new DividerItemDecoration(
            view.getContext().getDrawable(R.drawable.default_divider)));

        // The refresh gesture starts disabled; the social branch below installs a listener and
        // colors but never enables it.
        mSwipeRefreshLayout.setEnabled(false);

        // Non-null profile updates are handed to ProfileRefreshEnableAction on the main thread for
        // as long as this view exists.
        Subscription uProfileSub = userProfileProvider.profileUpdates()
            .filter(RxUtils.notNull)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ProfileRefreshEnableAction(this));
        addOnDestroyViewSubscription(uProfileSub);

        if (mAppMetadataHelper.isSocial()) {
            mSwipeRefreshLayout.setOnRefreshListener(new FavoritesSyncRefreshListener(this));
            mSwipeRefreshLayout.setColorSchemeResources(
                R.color.appearance_light_blue,
                R.color.appearance_green,
                R.color.appearance_yellow,
                R.color.appearance_red
            );
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }

        // onChanged fires on notifyDataSetChanged, which is the only notification setAdapterItems
        // sends.
        RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // The empty view appears only at zero items. Its icon and text depend on the
                // search phrase: with no phrase the no-bookmarks icon and text are shown; with
                // phrase "abc" and no matches, the search icon and no_results_found_for_s
                // formatted with "abc" are shown.
                int visibility = getAdapterOf(FavoritesNotesByEventFragment.this).getItemCount() == 0 ? View.VISIBLE : View.GONE;
                mEmptyView.setVisibility(visibility);
                emptyTextView.setCompoundDrawablesWithIntrinsicBounds(null,
                    TextUtils.isEmpty(getSearchPhrase()) ? emptyFavorites : emptySearch, null, null);
                emptyTextView.setText(TextUtils.isEmpty(getSearchPhrase()) ? getString(R.string.no_favorites_and_notes)
                    : getString(R.string.no_results_found_for_s, getSearchPhrase()));
            }
        };
        mAdapter.registerAdapterDataObserver(dataObserver);
        // The adapter outlives the view, so each view's observer must be unregistered on destroy;
        // otherwise observers would pile up across view recreations and update views that no
        // longer exist.
        addOnDestroyViewSubscription(BooleanSubscription.create(() -> mAdapter.unregisterAdapterDataObserver(dataObserver)));

        if (mRecyclerView.getAdapter() != mAdapter) {
            mRecyclerView.setAdapter(mAdapter);
        }

        Subscription clearSub = mSearchClosedObservable.subscribe(new SearchClearAction(this));
        addOnDestroyViewSubscription(clearSub);

        // distinctUntilChanged on both inputs stops repeated values from triggering a reload. Each
        // combined emission is itself an Observable of the list, and switchMap with identity
        // subscribes only to the newest one. A lookup still running for an old phrase is dropped,
        // so stale results never reach the adapter.
        Subscription cardSubscription = Observable.combineLatest(
            mBriefcaseHelper.getBriefcaseObservable().distinctUntilChanged(),
            searchObs.distinctUntilChanged(),
            (briefcases, searchPhrase) -> getBriefcasesEventCards(briefcases, searchPhrase))
            .switchMap(UtilityFunctions.identity())
            .doOnNext(new FavoritesSortAction(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::setAdapterItems);
        addOnDestroyViewSubscription(cardSubscription);

        // Stop the refresh indicator once the briefcases are no longer syncing
        Observable<Briefcases.State> stateCursor = RxUtils.asObservable(briefcasesStateCursor);
        // BriefcaseSyncFunc turns each state into a boolean, and RxUtils.not lets only false
        // values reach FavoritesRefreshStop.
        addOnDestroyViewSubscription(stateCursor
            .map(BriefcaseSyncFunc.INSTANCE)
            .filter(RxUtils.not)
            .subscribe(new FavoritesRefreshStop(this))
        );
    }

    /**
     * Builds the filtered holder list for one briefcase snapshot and one phrase. Only visible
     * BookmarkBriefcase entries count, and distinct() makes sure each event id is loaded once.
     * flatMap takes the first config update of each event's stage component, so the list order
     * follows the order configs arrive in, and the later sort step restores an order. An empty
     * briefcase list still ends in toList, which emits an empty list and clears the adapter.
     */
    private Observable<List<EventHolder>> getBriefcasesEventCards(List<Briefcase> briefcases,
                                                                  String searchPhrase) {
        Observable<String> stageIdsObservable =
            Observable.from(briefcases).ofType(BookmarkBriefcase.class)
                .filter(VisibleBriefcaseFilter.instance)
                .map(new BookmarkEventIdMapper(this));

        return stageIdsObservable.distinct()
            .flatMap(s -> getComponentForEvent(s).getAppConfigsProvider()
                .appStageConfigUpdates().first())
            .<EventHolder>map(new AppConfigLabelMapper(this))
            .filter(new EventHolderMatchFilter(searchPhrase))
            .toList();
    }

    /**
     * Resolves which stage component serves an event id. If the app id is "abc", then "abc" and
     * "s_abc" both give a null stage id, meaning the app-level component, while "xyz" is used as
     * the stage id itself.
     */
    private AppStageComponent getComponentForEvent(String eventId) {
        String stageId = mAppId.equals(eventId) || new StringBuilder("s_").append(mAppId).toString().equals(eventId)
            ? null
            : eventId;

        return BaseBrivivelApplication.getApp(getActivity())
            .getOrCreateAppStageComponent(mAppId, stageId);
    }

    /**
     * Gives the anonymous data observer access to the private adapter field.
     */
    public static EventFavoritesAdapter getAdapterOf(FavoritesNotesByEventFragment fragment) {
        return fragment.mAdapter;
    }

    /**
     * Replaces the whole list with no diffing; the full notify also runs the empty-view observer.
     * The caller delivers on the main thread, which the RecyclerView requires.
     */
    public void setAdapterItems(List<EventHolder> items) {
        mAdapter.items = items;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A row's data: either an EventCard, or an Appearance for app-level entries, together with a
     * key and a name.
     */
    public static abstract class EventHolder implements SearchableItem {

        public abstract String getKey();

        public abstract String getName();

        public abstract EventCard getEventCard();

        public abstract Appearance getAppearance();

        @Override
        public List<String> searchBy() {
            if (getEventCard() != null) {
                return getEventCard().searchBy();
            }

            if (getAppearance() != null) {
                return Arrays.asList(getName(), getAppearance().location(), getAppearance().dates(),
                    getAppearance().headline(), getAppearance().subtitle());
            }

            return Collections.emptyList();
        }
    }

    //region | Adapter |
    public static class EventFavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final EventCardDelegate eventCardDelegate;
        public final AppCardDelegate appCardDelegate;
        public final AdapterDelegatesManager delegatesManager;
        /**
         * Starts empty, so the item count is zero until the first load arrives.
         */
        public List<EventHolder> items = Collections.emptyList();

        public EventFavoritesAdapter(
            Context context,
            AppMetadataHelper metadataHelper) {

            eventCardDelegate = new EventCardDelegate(context, false, EventHolderNonNullFunc.instance, EventHolderValueFunc.instance);
            appCardDelegate = new AppCardDelegate(context, metadataHelper);

            // View type 0 is the event card and view type 1 is the app card; the manager asks each
            // delegate whether it handles a position.
            delegatesManager = new AdapterDelegatesManager<List<EventHolder>>()
                .addDelegate(0, false, eventCardDelegate)
                .addDelegate(1, false, appCardDelegate);
        }

        @Override
        public int getItemViewType(int position) {
            return delegatesManager.getItemViewType(items, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return delegatesManager.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            delegatesManager.onBindViewHolder(items, position, holder);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public static class AppCardDelegate extends AdapterDelegate {

        public final Context context;
        public final AppMetadataHelper metadataHelper;
        public Action1<Integer> clickAction;

        public AppCardDelegate(Context context, AppMetadataHelper metadataHelper) {
            this.context = context;
            this.metadataHelper = metadataHelper;
        }

        @Override
        public boolean isForViewType(Object items, int i) {
            // Assumes the item list holds EventHolder instances; any holder with an Appearance is
            // claimed as an app card.
            return ((EventHolder) ((List) items).get(i)).getAppearance() != null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
            return new AppViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.adapter_item_event_card, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(Object items, int i, RecyclerView.ViewHolder viewHolder,
                                     List list) {
            final AppViewHolder holder = (AppViewHolder) viewHolder;
            Appearance appearance = ((EventHolder) ((List) items).get(i)).getAppearance();
            // An empty label falls back to the application name; the dates are passed through
            // setValueOrHide.
            String name = appearance.label();
            Utils.setValueOrHide(!TextUtils.isEmpty(name) ? name : metadataHelper.getApplicationName(), holder.eventCardName);
            Utils.setValueOrHide(appearance.dates(), holder.eventCardDate);

            // Utils.nullSafe evaluates the icon-url function; a null result leads to the
            // application's own icon drawable.
            String url = (String) Utils.nullSafe(new AppearanceIconUrlFunc(appearance));

            if (url != null) {
                PicassoProvider.get().load(url).into(holder.eventCardIcon, null);
            } else {
                holder.eventCardIcon.setImageDrawable(metadataHelper.getApplicationIconDrawable());
            }
            if (clickAction != null)
                holder.itemView.setOnClickListener(new AppCardClickListener(this, i));
        }

        public static class AppViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.event_card_icon)
            public ImageView eventCardIcon;

            @BindView(R.id.event_card_name)
            public TextView eventCardName;

            @BindView(R.id.event_card_date)
            public TextView eventCardDate;

            public AppViewHolder(View itemView) {
                super(itemView);
                // Binds the icon, name and date views from adapter_item_event_card into the fields
                // above.
                ButterKnife.bind(this, itemView);
            }
        }
    }
    //endregion

}
