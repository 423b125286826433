/*
 * Lists the exhibitors of a feature in a recycler view with sticky section headers, a fast
 * scroller and a meet-now banner as its header. onCreate builds the adapter, so it outlives the
 * view. onViewCreated wires decorations, the layout manager and an empty-state observer, and
 * bindList refills the adapter with sorted data on each call. The meet-now presenter is attached
 * from onStart to onStop; its callbacks toggle the banner and tell the adapter which exhibitor ids
 * can be met. Pull-to-refresh asks the presenter to check again, and tapping an exhibitor reports
 * the view and opens its detail screen.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.guide.ExhibitorsAdapter;
import com.brivivel.android.app.adapters.scrollviewprovider.CustomScrollerViewProvider;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.mvp.sponsors.MeetNowOrganizationsPresenter;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.ExhibitorParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.brivivel.android.app.widget.decorators.BottomItemSpaceDecoration;
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration;
import com.futuremind.recyclerviewfastscroll.FastScroller;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ExhibitorsFragment extends SearchableFeatureFragment<Exhibitor, ExhibitorsFeature> implements AppStageInjectable, MeetNowOrganizationsPresenter.View {

    /**
     * Shared with the fast scroller; bindList switches its letter bubble on or off depending on
     * how the list is grouped.
     */
    private CustomScrollerViewProvider scrollViewProvider = new CustomScrollerViewProvider();

    public @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    public @BindView(R.id.fastscroll) FastScroller fastScroller;
    public @BindView(R.id.meet_now_label) View meetNowLabel;
    public @BindView(R.id.card_text) TextView meetNowLabelText;

    @Inject
    public FollowBookmarkController mBookmarkController;

    @Inject
    public MeetNowOrganizationsPresenter meetNowOrganizationsPresenter;

    private ExhibitorsAdapter mExhibitorsAdapter;

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }

    @Override
    public int getHeaderLayoutResource() {
        // The meet-now banner is the header; onViewCreated hides it until the presenter reports it
        // as enabled.
        return R.layout.layout_meet_now_label;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built in onCreate, before any view exists, so onViewCreated can hand the same adapter to
        // the sticky header, the layout manager and the empty-state observer.
        mExhibitorsAdapter = new ExhibitorsAdapter(getActivity(), mBookmarkController);
        mExhibitorsAdapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    public int getContentContainerResource() {
        return R.layout.fastscroll;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_feature_favoritable;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attached in onStart and detached in onStop, so presenter callbacks reach the views only
        // while the fragment is started.
        meetNowOrganizationsPresenter.attachView(this);
    }

    @Override
    public void onStop() {
        meetNowOrganizationsPresenter.detachView();
        super.onStop();
    }

    @Override
    public void bindList(final List<Exhibitor> items, ExhibitorsFeature feature) {
        // The banner text includes the feature's name and is set on every bind.
        meetNowLabelText.setText(getString(R.string.meet_now_label, feature.name()));

        // The adapter and fast scroller are connected only on the first bind; later binds just
        // replace the items.
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(mExhibitorsAdapter);

            fastScroller.setRecyclerView(mRecyclerView);
            fastScroller.setViewProvider(scrollViewProvider);
        }

        if (items != null && !items.isEmpty()) {
            DataUtils.SortedData<Exhibitor> data = DataUtils.sortExhibitors(getActivity(), items, feature);

            // A single group named MANUAL is passed as a flat item list with the scroll bubble
            // hidden; any other grouping passes the whole sorted data and shows the bubble.
            if (data.groups.size() == 1 && data.groups.get(0).equals("MANUAL")) {
                mExhibitorsAdapter.setItems(data.data.get(data.groups.get(0)));
                scrollViewProvider.setBubbleVisibility(false);
            } else {
                mExhibitorsAdapter.setItems(data);
                scrollViewProvider.setBubbleVisibility(true);
            }

            // Under 12 items, for example 11, the plain scrollbar is used and the fast scroller is
            // hidden; at 12 or more the fast scroller replaces the scrollbar.
            if (data.getTotalItemsCount() < 12) {
                mRecyclerView.setVerticalScrollBarEnabled(true);
                fastScroller.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVerticalScrollBarEnabled(false);
                fastScroller.setVisibility(View.VISIBLE);
            }

        } else {
            // An empty or null list clears the adapter, and the empty-state observer registered in
            // onViewCreated reacts to that change.
            mExhibitorsAdapter.setItems(Collections.emptyList());
        }
    }

    private void onItemClick(Exhibitor exhibitor) {
        // The exhibitor view is reported with this fragment's feature id before the exhibitor
        // screen opens.
        getBaseActivity().getKeenHelper().reportObjectDetails(
                featureId,
                exhibitor.type(),
                exhibitor.id(),
                featureId,
                "feature");
        contentSwitcher().switchContent(ContentTypes.EXHIBITOR,
                ExhibitorParams.create(exhibitor));
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh also re-checks meet-now availability, which leads to the banner and enabled or
        // disabled callbacks.
        meetNowOrganizationsPresenter.checkOrganizationsAvailability();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter is given the feature here, before onStart attaches it.
        meetNowOrganizationsPresenter.setFeature(featureId);

        meetNowLabel.setVisibility(View.GONE);
        mRecyclerView.setVerticalScrollBarEnabled(false);

        // Adds 90dp of space below the last item.
        mRecyclerView.addItemDecoration(new BottomItemSpaceDecoration(Utils.dipToPixels(getActivity(), 90.0F)));
        mRecyclerView.addItemDecoration(new TwoWayDividerDecoration(getActivity(), R.drawable.divider_guide_section_header, 1, R.drawable.divider_guide_list));
        // The sticky header and the layout manager both use the same adapter instance created in
        // onCreate.
        mStickyHeaderLayout.attachToRecyclerView(mRecyclerView, mExhibitorsAdapter);

        RecyclerView.LayoutManager layoutManager = setupStickyLayoutManager(mRecyclerView, mExhibitorsAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
        mExhibitorsAdapter.registerAdapterDataObserver(createEmptyStateObserver(mExhibitorsAdapter));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bookmarks are refreshed before the redraw, so the rows show their current bookmark state
        // after resume.
        mBookmarkController.update();
        mExhibitorsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMeetNowBanner(boolean enabled) {
        meetNowLabel.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onMeetNowEnabled(List<String> exhibitorIdsAllowed) {
        // Passes the ids the presenter allows; onMeetNowDisabled passes an empty list with the
        // flag set to false.
        mExhibitorsAdapter.setMeetNowAvailable(true, exhibitorIdsAllowed);
    }

    @Override
    public void onMeetNowDisabled() {
        mExhibitorsAdapter.setMeetNowAvailable(false, Collections.emptyList());
    }
}
