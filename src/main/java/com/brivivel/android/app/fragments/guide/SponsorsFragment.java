/*
 * Lists a feature's sponsors with sticky section headers, a fast scroller and an optional "meet
 * now" banner. Lists arrive through bindList, which sorts them into groups and chooses between a
 * flat and a grouped view and between the fast scroller and the plain scrollbar. A presenter,
 * attached only between onStart and onStop, turns the banner and per-sponsor "meet now"
 * availability on or off through the View callbacks. A tap on a sponsor is reported and then opens
 * that sponsor's page.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.guide.SponsorsAdapter;
import com.brivivel.android.app.adapters.scrollviewprovider.CustomScrollerViewProvider;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.mvp.sponsors.MeetNowOrganizationsPresenter;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.SponsorParams;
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

public class SponsorsFragment extends SearchableFeatureFragment<Sponsor, SponsorsFeature> implements AppStageInjectable, MeetNowOrganizationsPresenter.View {
    private SponsorsAdapter mSponsorsAdapter;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @Inject
    public FollowBookmarkController mBookmarkController;

    @BindView(R.id.fastscroll)
    public FastScroller fastScroller;
    /**
     * Shared with the fast scroller; bindList shows or hides its bubble depending on whether the
     * list is grouped.
     */
    private CustomScrollerViewProvider scrollViewProvider = new CustomScrollerViewProvider();

    @BindView(R.id.meet_now_label)
    public View meetNowLabel;

    @BindView(R.id.card_text)
    public TextView meetNowLabelText;

    @Inject
    public MeetNowOrganizationsPresenter meetNowOrganizationsPresenter;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_feature_favoritable;
    }

    @Override
    public int getContentContainerResource() {
        return R.layout.fastscroll;
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the injected bookmark controller, so injection must already have filled it by this
        // point.
        mSponsorsAdapter = new SponsorsAdapter(getActivity(), mBookmarkController);

        mSponsorsAdapter.setOnItemClickListener(sponsor -> {
            onSponsorClick(sponsor);
        });
    }

    private void onSponsorClick(Sponsor sponsor) {
        // Reports the opened sponsor through the activity's helper before navigating, so the
        // report is made even though the content is then switched away.
        getBaseActivity().getKeenHelper().reportObjectDetails(featureId, sponsor.type(), sponsor.id(), featureId, "feature");
        contentSwitcher().switchContent(ContentTypes.SPONSOR, SponsorParams.create(sponsor));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter needs the feature id before it is attached in onStart.
        meetNowOrganizationsPresenter.setFeature(featureId);

        // Hidden until the presenter reports through onMeetNowBanner that the banner should be
        // shown.
        meetNowLabel.setVisibility(View.GONE);

        mRecyclerView.setVerticalScrollBarEnabled(false);
        // Leaves 90 dp, converted to pixels for this screen, below the last item.
        mRecyclerView.addItemDecoration(new BottomItemSpaceDecoration(Utils.dipToPixels(getActivity(), 90)));

        // Add dividers
        mRecyclerView.addItemDecoration(new TwoWayDividerDecoration(getActivity(), R.drawable.divider_guide_section_header, 1, R.drawable.divider_guide_list));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll re-evaluates the sticky header from the adapter's current positions.
                mStickyHeaderLayout.doTheStickyThing(recyclerView, mSponsorsAdapter);
            }
        });

        mRecyclerView.setLayoutManager(setupStickyLayoutManager(mRecyclerView, mSponsorsAdapter));

        // Keeps the empty state in step with the adapter's contents.
        mSponsorsAdapter.registerAdapterDataObserver(createEmptyStateObserver(mSponsorsAdapter));
    }

    @Override
    public void bindList(List<Sponsor> sponsors, SponsorsFeature feature) {
        // The label names the feature; it is set on every bind, even when the list is empty.
        meetNowLabelText.setText(getString(R.string.meet_now_label,feature.name()));

        // It is enough to set the adapter once, since it itself manages updating the data.
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(mSponsorsAdapter);
            fastScroller.setRecyclerView(mRecyclerView);
            fastScroller.setViewProvider(scrollViewProvider);
        }

        // Levels are shown only when the list is not grouped
        mSponsorsAdapter.setShowLevel(feature.isGrouped() == false);

        if (sponsors == null || sponsors.isEmpty()) {
            // An empty or null list leaves the scroller settings from any earlier bind as they
            // were.
            mSponsorsAdapter.setItems(Collections.<Sponsor>emptyList());
        } else {
            DataUtils.SortedData<Sponsor> sortedData = DataUtils.sortSponsors(getActivity(),sponsors,feature);

            // A single "MANUAL" group is shown as a flat list without the scroller bubble
            if (sortedData.groups.size() == 1 && sortedData.groups.get(0).equals("MANUAL")) {
                mSponsorsAdapter.setItems(sortedData.data.get(sortedData.groups.get(0)));
                scrollViewProvider.setBubbleVisibility(false);
            } else{
                mSponsorsAdapter.setItems(sortedData);
                scrollViewProvider.setBubbleVisibility(true);
            }

            // The threshold counts all sorted items: 11 sponsors keep the plain scrollbar and hide
            // the fast scroller, while 12 or more switch to the fast scroller.
            if (sortedData.getTotalItemsCount() < 12) {
                mRecyclerView.setVerticalScrollBarEnabled(true);
                fastScroller.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVerticalScrollBarEnabled(false);
                fastScroller.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The controller is refreshed first, then every row is redrawn so follow and bookmark
        // states shown on return match it.
        mBookmarkController.update();
        mSponsorsAdapter.notifyDataSetChanged();
    }

    @Override
    public int getHeaderLayoutResource() {
        return R.layout.layout_meet_now_label;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Presenter callbacks reach this fragment only while it is started; onStop detaches before
        // calling super.
        meetNowOrganizationsPresenter.attachView(this);
    }

    @Override
    public void onStop() {
        meetNowOrganizationsPresenter.detachView();
        super.onStop();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Besides the list refresh, "meet now" availability is checked again.
        meetNowOrganizationsPresenter.checkOrganizationsAvailability();
    }

    @Override
    public void onMeetNowEnabled(List<String> visibleIds) {
        // Only the sponsors whose ids are in the list are marked available.
        mSponsorsAdapter.setMeetNowAvailable(true, visibleIds);
    }

    @Override
    public void onMeetNowDisabled() {
        // Clears availability for every sponsor.
        mSponsorsAdapter.setMeetNowAvailable(false, Collections.<String>emptyList());
    }

    @Override
    public void onMeetNowBanner(boolean isShowBanner) {
        meetNowLabel.setVisibility(isShowBanner ? View.VISIBLE : View.GONE);
    }


}
