/*
 * Lists the speakers of a speakers feature in a RecyclerView with a fast scroller, sticky section
 * headers and bookmark state. onCreate builds the adapter with the injected
 * FollowBookmarkController, so injection must already have happened. onViewCreated attaches the
 * decorations, the sticky-header scroll listener, the layout manager and an empty-state observer.
 * bindList attaches the adapter on first data and feeds it either a flat list or grouped data.
 * Tapping a speaker reports the tap to analytics and switches to the speaker detail screen with
 * SpeakerParams, while onResume refreshes bookmarks and redraws every row.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.guide.SpeakersAdapter;
import com.brivivel.android.app.adapters.scrollviewprovider.CustomScrollerViewProvider;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.SpeakerParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.brivivel.android.app.widget.decorators.BottomItemSpaceDecoration;
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration;
import com.futuremind.recyclerviewfastscroll.FastScroller;

import java.util.List;

import javax.inject.Inject;

public class SpeakersFragment extends SearchableFeatureFragment<Speaker, SpeakersFeature> implements AppStageInjectable {

    @BindView(R.id.recycler_view) public RecyclerView mRecyclerView;
    @BindView(R.id.fastscroll) public FastScroller fastScroller;
    public static final int DEFAULT_POSITION = 0;


    @Inject public FollowBookmarkController mBookmarkController;
    private SpeakersAdapter mSpeakersAdapter;

    /**
     * Shared between the fast scroller and bindList, which switches its bubble on or off depending
     * on how the speakers were grouped.
     */
    private CustomScrollerViewProvider scrollViewProvider = new CustomScrollerViewProvider();

    private void onSpeakerClick(Speaker speaker) {
        // Reports the speaker's type and id under this feature's id before navigating.
        getBaseActivity().getKeenHelper().reportObjectDetails(featureId, speaker.type(), speaker.id(), featureId, "feature");
        contentSwitcher().switchContent(ContentTypes.SPEAKER, SpeakerParams.create(speaker));
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }

    @Override
    public int getContentContainerResource() {
        return R.layout.fastscroll;
    }

    @Override public int getLayoutResource() {
        return R.layout.fragment_feature_favoritable;
    }



    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSpeakersAdapter = new SpeakersAdapter(getActivity(), mBookmarkController);
        mSpeakersAdapter.setOnItemClickListener(this::onSpeakerClick);
    }

    @Override
    public void onResume() {
        super.onResume();
        mBookmarkController.update();
        // Redraws every row so each bookmark indicator reflects the controller's refreshed state.
        mSpeakersAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Leaves 90dp of space below the last item.
        mRecyclerView.addItemDecoration(new BottomItemSpaceDecoration(Utils.dipToPixels(getActivity(), 90)));
        mRecyclerView.addItemDecoration(new TwoWayDividerDecoration(getActivity(),
                R.drawable.divider_guide_section_header, 1, R.drawable.divider_guide_list));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // On every scroll the sticky header is recomputed from the adapter's current
                // contents.
                mStickyHeaderLayout.doTheStickyThing(recyclerView, mSpeakersAdapter);
            }
        });

        mRecyclerView.setLayoutManager(setupStickyLayoutManager(mRecyclerView, mSpeakersAdapter));
        mSpeakersAdapter.registerAdapterDataObserver(createEmptyStateObserver(mSpeakersAdapter));
    }

    @Override
    public void bindList(List<Speaker> itemList, SpeakersFeature speakersFeature) {
        // The adapter is attached only on the first bindList call, and the fast scroller is wired
        // to the RecyclerView at the same moment; later calls only replace the items.
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(mSpeakersAdapter);
            fastScroller.setRecyclerView(mRecyclerView);
            fastScroller.setViewProvider(scrollViewProvider);
        }
        DataUtils.SortedData data = DataUtils.groupSpeakers(getActivity(), itemList, speakersFeature);
        // A single group keyed "MANUAL" means no sections: that group's list is shown flat and the
        // scroll bubble is hidden. Any other grouping is shown with sections and with the bubble.
        if (data.groups.size() == 1 && data.groups.get(0).equals("MANUAL")) {
            mSpeakersAdapter.setItems((List<Speaker>) data.data.get(data.groups.get(0)));
            scrollViewProvider.setBubbleVisibility(false);
        } else {
            mSpeakersAdapter.setItems(data);
            scrollViewProvider.setBubbleVisibility(true);
        }
        int count = data.getTotalItemsCount();
        // With 11 items or fewer the plain scrollbar is shown and the fast scroller hidden; with
        // 12 or more it is the other way round.
        if (count < 12) {
            mRecyclerView.setVerticalScrollBarEnabled(true);
            fastScroller.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVerticalScrollBarEnabled(false);
            fastScroller.setVisibility(View.VISIBLE);
        }
    }
}
