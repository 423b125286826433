/*
 * Shows one news feed, identified by a feed URL, as a page inside PagerFragment, with
 * pull-to-refresh and search filtering. NewsPresenter does the loading. It is attached in onStart
 * with the feed URL, detached in onStop, and calls back onNewsReloading and onNewsReceived. While
 * this fragment is resumed, queries from the parent's searchObs become presenter filters. Tapping
 * an item opens the article as NEWS_FEED content.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.guide.NewsAdapter;
import com.brivivel.android.app.adapters.guide.NewsItem;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseQueryFragment;
import com.brivivel.android.app.mvp.news.NewsPresenter;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.NewsFeedParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.DimensionUtilsKt;
import com.brivivel.android.app.widget.decorators.BetweenItemsDecoration;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import rx.functions.Action1;

/**
 * Fragment for news feed.
 */
public class NewsQueryFragment extends BaseQueryFragment implements NewsPresenter.View, AppStageInjectable {

    @Inject
    public NewsPresenter newsPresenter;

    /**
     * Created with the fragment rather than the view, so it keeps its items across view
     * recreation.
     */
    private final NewsAdapter adapter = new NewsAdapter();

    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.empty_news_view)
    public TextView emptyTextView;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    private String mIcon;

    private String mFeedUrl;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_news;
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The feed URL is read once here and passed to the presenter on every onStart.
        mFeedUrl = getArguments().getString("BaseQueryFragment.PARAM_ARG");
        mIcon = getArguments().getString("BaseQueryFragment.PARAM_ICON");
    }

    @Override
    public void onQuerySelected(KeenHelper helper, String featureId) {
        // Type and id come from this page's arguments; featureId is sent as both the first and
        // fourth arguments.
        helper.reportObjectDetails(featureId, getArguments().getString("BaseQueryFragment.PARAM_TYPE"),
                getArguments().getString("BaseQueryFragment.PARAM_ID"), featureId, "feature");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hidden until the first result list arrives; INVISIBLE still keeps its layout space.
        emptyTextView.setVisibility(View.INVISIBLE);

        // A pull only asks the presenter to reload; the spinner is driven back through
        // onNewsReloading.
        swipeRefreshLayout.setOnRefreshListener(newsPresenter::reload);

        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new BetweenItemsDecoration(DimensionUtilsKt.dpToPx(8)));

        adapter.setOnNewsClickListener(this::openArticle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes the parent fragment is a PagerFragment. The subscription ends on pause, so only
        // a resumed page receives queries, and it subscribes again on each resume. The Action1
        // cast selects the subscribe overload for the method reference.
        addOnPauseSubscription(((PagerFragment)getParentFragment()).searchObs.subscribe((Action1<String>) this::onSearch));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with detachView in onStop, which runs before super.onStop so the presenter lets
        // go of the view first.
        newsPresenter.attachView(this, mFeedUrl);
    }

    @Override
    public void onStop() {
        newsPresenter.detachView();
        super.onStop();
    }

    /**
     * A null or empty query clears the message; otherwise the query is formatted into the
     * no-results string. The text is set even when results will exist, because onNewsReceived only
     * decides visibility. Null becomes "" before filtering, so the presenter never receives null.
     */
    private void onSearch(String query) {
        if (TextUtils.isEmpty(query)) {
            emptyTextView.setText("");
        } else {
            emptyTextView.setText(getString(R.string.no_results_found_for_s, query));
        }
        query = query == null ? "" : query;

        newsPresenter.applyFilter(query);
    }

    /**
     * Returns Unit because the adapter's listener is a Kotlin function type.
     */
    private Unit openArticle(NewsItem item) {
        contentSwitcher().switchContent(ContentTypes.NEWS_FEED, new NewsFeedParams(item.getArticle()));
        return Unit.INSTANCE;
    }

    @Override
    public void onNewsReloading(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void onNewsReceived(List<NewsItem> items) {
        // An empty list shows the message with whatever text the last search left, which is blank
        // before any search.
        emptyTextView.setVisibility(items.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        adapter.swap(items);
    }
}
