/*
 * Lets the user pick a bookmarkable item by searching, then hands the choice to the target
 * NewNoteFragment and pops back. GlobalSearchPresenter is attached in onStart and detached in
 * onStop, and it calls back through the View methods here. In onSearchEngineCreated the engine is
 * limited to bookmarkable features and fed an empty query, then every edit of the tag field. The
 * search adapter is created in onCreate and outlives the view. Its empty-state observer is added
 * for each view and removed when that view is destroyed.
 */
package com.brivivel.android.app.fragments.note;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.SearchAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.mvp.search.GlobalSearchPresenter;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.SearchEngine;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration;
import com.brivivel.android.app.widget.progress.MaterialProgressView;

import app.notes.BookmarkableFeatureFilter;

import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action0;
import rx.subscriptions.BooleanSubscription;


public class AddTagFragment extends BaseAppFragment implements AppStageInjectable, GlobalSearchPresenter.View {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Set by AddTagFragmentBuilder.injectArguments; together with appId it selects the app stage
     * component in onCreate.
     */
    public String eventId;

    public String appId;

    @BindView(R.id.tag_view)
    public EditText mTagView;

    @BindView(R.id.empty_view)
    public View mEmptyView;

    @BindView(R.id.empty_text_view)
    public TextView mEmptyTextView;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.progress_view)
    public MaterialProgressView progressView;

    private SearchAdapter searchAdapter;

    @Inject
    public GlobalSearchPresenter globalSearchPresenter;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_add_note_tag;
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.add_tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs appId and eventId already set; the component for that pair is fetched or created,
        // then injects globalSearchPresenter.
        BaseBrivivelApplication.getApp(getActivity())
                .getOrCreateAppStageComponent(appId, eventId)
                .inject(this);

        searchAdapter = new SearchAdapter(getActivity());
        // Clicks on items that are not Bookmarkable are ignored.
        searchAdapter.setOnItemClickListener(item -> handleObjectClick(item));
    }

    private void handleObjectClick(Object item) {
        if (item instanceof Bookmarkable) {
            handleDoneClick((Bookmarkable) item);
        }
    }

    private void handleDoneClick(Bookmarkable bookmarkable) {
        ((NewNoteFragment) getTargetFragment()).handleAddTag(bookmarkable);
        getBaseActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The keyboard stays open across pause because shouldHideKeyboardOnPause returns false.
        Utils.requestFocusAndKeyboard(mTagView);

        final RecyclerView.AdapterDataObserver emptyObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only full-change notifications reach onChanged, and they show the empty view
                // when the adapter has zero items.
                boolean isEmpty = searchAdapter.getItemCount() < 1;
                mEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            }
        };

        searchAdapter.registerAdapterDataObserver(emptyObserver);

        // The adapter survives view destruction, so the observer is removed with the view.
        // Otherwise each recreated view would add another observer still holding the old views.
        final Action0 unbindAdapter = () -> searchAdapter.unregisterAdapterDataObserver(emptyObserver);

        addOnDestroyViewSubscription(BooleanSubscription.create(unbindAdapter));

        TwoWayDividerDecoration decoration = new TwoWayDividerDecoration(
                getActivity(),
                R.drawable.divider_guide_section_header,
                0,
                R.drawable.divider_guide_list,
                1);

        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(searchAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Callbacks that touch views arrive only while the fragment is started.
        globalSearchPresenter.attachView(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        globalSearchPresenter.detachView();
    }

    @Override
    public boolean shouldHideKeyboardOnPause() {
        return false;
    }

    @Override
    public void setAppColors(AppearanceSettings.Colors colors) {

    }

    @Override
    public void onSearchEmpty(String query) {
        // Results are cleared before the message is chosen: an empty or null query shows the
        // typing prompt, and any other query is named in the no-results text.
        progressView.hide();
        searchAdapter.setItems(Collections.emptyList());

        if (TextUtils.isEmpty(query)) {
            mEmptyTextView.setText(R.string.start_typing_to_see_suggestions);
        } else {
            mEmptyTextView.setText(getString(R.string.no_results_found_for_s, query));
        }

        // Shown explicitly as well, in case the observer's onChanged does not fire for the cleared
        // list.
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSearchEngineCreated(SearchEngine searchEngine) {
        searchEngine.setCustomFeatureFilter(BookmarkableFeatureFilter.INSTANCE);
        // concat emits "" first, so an initial search runs before the user types; each later edit
        // of mTagView follows as a string.
        Observable<String> queries = Observable.concat(
                Observable.just(""),
                RxTextView.textChanges(mTagView)
                        .map(CharSequence::toString));
        globalSearchPresenter.observeQueryUpdates(queries);
    }

    @Override
    public void onSearchError(Throwable e) {
        Utils.userError(getActivity(), e, getString(R.string.error), "Fail");
    }

    @Override
    public void onSearchResult(List<Object> items) {
        searchAdapter.setItems(items);
        // Hidden after the items are set; the empty view's visibility follows from the adapter
        // observer.
        progressView.hide();
    }

    @Override
    public void showProgress() {
        progressView.show(true);
        // The empty view is hidden while a search runs, so the prompt and progress are never shown
        // together.
        mEmptyView.setVisibility(View.GONE);
    }

}
