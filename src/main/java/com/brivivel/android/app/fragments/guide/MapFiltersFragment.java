/*
 * Lets the user pick which map groups to filter places by, with an "all" row at the top, and
 * reports how many places pass the current filter. Selection lives in the shared filterData's
 * filteredGroups, which the groups adapter is built on, and each click keeps the "id_all" entry
 * consistent with the rest before the apply button text is refreshed.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.MapGroupsAdapter;
import com.brivivel.android.app.fragments.guide.filter.BaseFilterFragment;
import com.brivivel.android.app.fragments.guide.filter.FilterData;
import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.decorators.BottomItemSpaceDecoration;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.functions.Action1;

public class MapFiltersFragment extends BaseFilterFragment {

    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;

    private MapGroupsAdapter mGroupsAdapter;

    /**
     * Filled from the fragment arguments by MapFiltersFragmentBuilder.injectArguments.
     */
    public ArrayList<Group> groups;
    public PlacesFilterData filterData;
    public ArrayList<Place> places;

    @Override
    public int getContentLayoutResource() {
        return R.layout.recyclerview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new BottomItemSpaceDecoration(Utils.dipToPixels(getActivity(), 50)));
    }

    @Override
    public void loadData() {

        // The adapter receives the same filteredGroups collection that onGroupClick changes, so
        // the rows can reflect the current selection.
        mGroupsAdapter = new MapGroupsAdapter(getActivity(), filterData.filteredGroups);
        mRecyclerView.setAdapter(mGroupsAdapter);

        Group allGroup = Group.all(getActivity());
        // Copies the groups and puts the "all" row first, which onGroupClick relies on when it
        // refreshes from position 1 and treats position 0 as that row.
        LinkedList<Group> items = new LinkedList<>(groups);
        items.add(0, allGroup);

        mGroupsAdapter.setOnItemClickListener((Action1<Group>) this::onGroupClick);
        mGroupsAdapter.swap(items);
    }

    @Override
    public int getResultCount() {

        int resultCount = 0;
        // Counts places that pass filterData.check; an empty list gives 0.
        for (Place place : places) {
            if (filterData.check(place)) {
                resultCount += 1;
            }
        }

        return resultCount;
    }

    @Override
    public FilterData getFilterData() {
        return filterData;
    }

    public void onGroupClick(Group group) {

        // True when the group was not yet filtered, meaning this click selects it.
        boolean isSelected = !filterData.filteredGroups.contains(group.id()) ; //calling before selecting the item
        //update filterData
        if (isSelected) {
            filterData.filteredGroups.add(group.id());
        } else {
            filterData.filteredGroups.remove(group.id());
        }

        List<Group> items = mGroupsAdapter.getItems();

        // Selecting the "id_all" row adds every listed id, its own included; deselecting it clears
        // the whole set. Rows from position 1 on are refreshed.
        if ("id_all".equals(group.id())) {
            if (isSelected) {
                for (Group item : items) {
                    filterData.filteredGroups.add(item.id());
                }
            } else {
                filterData.filteredGroups.clear();
            }
            mGroupsAdapter.notifyItemRangeChanged(1, mGroupsAdapter.getItemCount() -1);
        } else {
            //if this item is last and all other are selected, click all
            //conversely if ALL was selected and item was removed should decline ALL state too
            if (filterData.filteredGroups.size() == items.size() - 1 && !filterData.filteredGroups.contains("id_all")) {
                filterData.filteredGroups.add("id_all");
            } else {
                filterData.filteredGroups.remove("id_all");
            }

            mGroupsAdapter.notifyItemChanged(0);
        }

        updateApplyButtonText();
    }
}
