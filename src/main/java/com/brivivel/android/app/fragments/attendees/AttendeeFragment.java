/*
 * Shows the attendee list for AttendeesPresenter, which pushes state into it through the View
 * callbacks: list data, reload and error state, login actions and the sorting menu. onViewCreated
 * builds the adapter, decorations, sticky header, paging listener and swipe refresh. onStart
 * attaches the fragment to the presenter and onStop detaches it, so presenter callbacks arrive
 * only between those two calls. User input goes back to the presenter: sorting clicks and choices,
 * sign-up, scrolling near the list end, and pull-to-refresh through AttendeeRefreshListener.
 */
package com.brivivel.android.app.fragments.attendees;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.attendees.AttendeeAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.mvp.attendees.AttendeesPresenter;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.StickyHeaderLayout;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.brivivel.android.app.widget.decorators.BottomItemSpaceDecoration;
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration;
import com.brivivel.android.app.widget.listeners.LoadMoreScrollListener;
import com.brivivel.android.app.widget.progress.MaterialProgressView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.adapters.attendees.AttendeeClickAction;
import app.adapters.attendees.AttendeeRefreshListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fragment to display attendee list
 */
public class AttendeeFragment extends BaseAppFragment
                              implements AppStageInjectable,
                                         AttendeesPresenter.View {

    /**
     * Handed to LoadMoreScrollListener with the layout manager in onViewCreated; the listener
     * decides from it when to call loadMore.
     */
    public static final int LOAD_MORE_TRESHOLD = 20;

    public static AttendeeFragment newInstance() {
        return new AttendeeFragment();
    }

    /**
     * These view fields are filled by AttendeeFragment_ViewBinding and set back to null on unbind,
     * so they are only usable while the view exists.
     */
    @BindView(R.id.recycler_view) public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout) public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.sticky_header_layout) public StickyHeaderLayout mStickyHeaderLayout;
    @BindView(R.id.empty_container) public View mEmtpyContainer;
    @BindView(R.id.error_layout) public ViewGroup errorLayout;
    @BindView(R.id.progress_wheel) public MaterialProgressView progressLayout;

    @Inject public FollowBookmarkController mBookmarkController;
    @Inject public AttendeesPresenter presenter;

    /**
     * Created in onViewCreated, so onStart and every presenter callback can use it without a null
     * check.
     */
    private AttendeeAdapter mAttendeeAdapter;

    @Override
    public void injectMembers(AppStageComponent appStage) {
        appStage.inject(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_attendee_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment's options menu, including the sorting item, would not be
        // shown.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_attendees_general, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The sorting item only notifies the presenter, which answers by calling showSortingMenu
        // with the options to offer.
        if (item.getItemId() == R.id.menu_sorting) {
            presenter.sortByClicked();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mBookmarkController.update();
        // A sorting sheet can still be showing when the fragment resumes, for example after the
        // activity is recreated; it is given this instance's callback again so a choice made in it
        // still reaches the presenter.
        AbstractBottomSheetMenuFragment sortingSheet = AttendeeSortingBottomSheet.find(getFragmentManager());
        if (sortingSheet != null) {
            sortingSheet.setOnItemClick((Function1<AttendeeSortingItem, Unit>) this::onSortingChanged);
        }
    }

    /**
     * Returns Unit because it serves as a Kotlin Function1 for the bottom sheet's item-click
     * callback.
     */
    private Unit onSortingChanged(AttendeeSortingItem newItem) {
        presenter.onAttendeeSortingChanged(newItem);
        return Unit.INSTANCE;
    }

    @OnClick
    public void onSignUpClick() {
        presenter.onSignupClicked();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attaching before the redraw lets the presenter push fresh state; the adapter exists
        // because onViewCreated runs before onStart.
        presenter.attachView(this);
        // Rebinds every visible row against the adapter's current items each time the fragment
        // starts.
        mAttendeeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        // Detaching before super.onStop stops presenter callbacks from touching views while the
        // fragment is stopped.
        presenter.detachView();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAttendeeAdapter = new AttendeeAdapter(getBaseActivity(), mBookmarkController);
        mAttendeeAdapter.setOnItemClickListener(new AttendeeClickAction(this));

        // Shows the pull-to-refresh spinner right away, until the presenter's first setReloading
        // call sets its real state.
        mSwipeRefreshLayout.setRefreshing(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // Adds 90dp of space below the last item.
        mRecyclerView.addItemDecoration(new BottomItemSpaceDecoration(Utils.dipToPixels(getActivity(), 90)));
        mRecyclerView.addItemDecoration(new TwoWayDividerDecoration(
                getActivity(),
                R.drawable.divider_guide_section_header,
                1,
                R.drawable.divider_attendee_list));

        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.setAdapter(mAttendeeAdapter);
        // The adapter's section header layout is inflated into the sticky container with
        // attachToRoot false and then added by hand, so it takes its layout params from
        // stickyContent.
        ViewGroup stickyContent = (ViewGroup) mStickyHeaderLayout.findViewById(R.id.sticky_content);
        stickyContent.addView(
                LayoutInflater.from(getContext()).inflate(
                        mAttendeeAdapter.getSectionHeaderLayout(), stickyContent, false));

        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(LOAD_MORE_TRESHOLD, layoutManager) {
            @Override
            public void loadMore() {
                presenter.onListEndReached();
            }
        });

        // Called after setAdapter, so the sticky header is wired to a list that already has its
        // adapter.
        mStickyHeaderLayout.attachToRecyclerView(mRecyclerView, mAttendeeAdapter);

        // The spinner scales in and travels from 0 to 64dp from the top of the layout.
        mSwipeRefreshLayout.setProgressViewOffset(true, 0, Utils.dipToPixels(getBaseActivity(), 64));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.appearance_light_blue,
                R.color.appearance_green, R.color.appearance_yellow, R.color.appearance_red);
        mSwipeRefreshLayout.setOnRefreshListener(new AttendeeRefreshListener(this));
    }

    @Override public void handleLoginAction(FlowUtils.LoginAction action) {
        // The login action is mapped to a screen by FlowUtils and opened through the content
        // switcher.
        contentSwitcher().switchContent(FlowUtils.resolveLoginAction(action));
    }

    @Override
    public void setLoadingMore(boolean loadingMore) {
    }

    @Override public void setReloading(boolean reloading, boolean initialLoading) {
        // The progress wheel is shown only for reloads after the first load. With
        // initialLoading=true and reloading=true only the swipe spinner shows; with
        // initialLoading=false and reloading=true both show; with reloading=false both are hidden.
        final boolean reloadingIndicatorVisible = !initialLoading && reloading;
        progressLayout.setVisibility(reloadingIndicatorVisible ? View.VISIBLE : View.GONE);
        mSwipeRefreshLayout.setRefreshing(reloading);
    }

    @Override
    public void showAttendeeList(List<Attendee> listData, String sorting, boolean hideCompany, boolean hidePosition) {
        // A null or empty list hides the list and its sticky header and shows the empty view; the
        // adapter keeps its previous items.
        if (listData == null || listData.isEmpty()) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mStickyHeaderLayout.setVisibility(View.GONE);
            mEmtpyContainer.setVisibility(View.VISIBLE);
        } else {
            // The flags come in as hide options and are inverted, so hidePosition=true gives
            // showPosition(false). The flags and sorting are set before the items.
            mAttendeeAdapter.showPosition(!hidePosition);
            mAttendeeAdapter.showCompany(!hideCompany);
            mAttendeeAdapter.setSorting(sorting);
            mAttendeeAdapter.setItems(listData);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mStickyHeaderLayout.setVisibility(View.VISIBLE);
            mEmtpyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(boolean error) {
        errorLayout.setVisibility(error ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses the same callback that onResume attaches again to a sheet still on screen.
     */
    @Override public void showSortingMenu(ArrayList<AttendeeSortingItem> items) {
        AttendeeSortingBottomSheet.show(getFragmentManager(), items)
                .setOnItemClick(this::onSortingChanged);
    }
}
