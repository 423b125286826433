/*
 * Lists an about feature's sections in a vertical list with dividers, sorted by priority. The
 * adapter is created in onCreate and wired to the RecyclerView in onViewCreated. bindList, which
 * receives the sections together with their feature, fills it. Tapping a section is handled by an
 * AboutSectionClickAction built for that feature.
 */
package com.brivivel.android.app.fragments.guide;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.guide.AboutAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;
import com.brivivel.android.app.model.features.guide.list.AboutFeature;
import com.brivivel.android.app.model.features.items.AboutSection;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.widget.decorators.DividerItemDecoration;

import app.guide.handlers.AboutSectionClickAction;

import java.util.Collections;
import java.util.List;

public class AboutListFragment extends SearchableFeatureFragment<AboutSection, AboutFeature> {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    private AboutAdapter mAboutAdapter;

    /**
     * Creates the fragment with no arguments. It receives its data later through bindList.
     */
    public static AboutListFragment newInstance() {
        AboutListFragment fragment = new AboutListFragment();
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_about_list;
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAboutAdapter = new AboutAdapter(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        Drawable dividerDrawable = getResources().getDrawable(R.drawable.divider_guide_list);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(dividerDrawable));
        mRecyclerView.setAdapter(mAboutAdapter);
        // The empty-state observer is registered on the same adapter instance that bindList later
        // swaps data into.
        mAboutAdapter.registerAdapterDataObserver(createEmptyStateObserver(mAboutAdapter));
    }

    @Override
    public void bindList(List<AboutSection> list, AboutFeature feature) {
        // The click handler is rebuilt on each bind, so it refers to the feature passed with the
        // latest list.
        mAboutAdapter.setOnClicklListener(new AboutSectionClickAction(this, feature));
        // Sorts the caller's list in place. A null list is not sorted and is handed to swap
        // unchanged.
        if(list != null) Collections.sort(list, new DataUtils.PriorityComparator());
        mAboutAdapter.swap(list);
    }
}
