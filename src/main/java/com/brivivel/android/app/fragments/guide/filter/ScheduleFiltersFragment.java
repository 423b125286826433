/*
 * Filter screen that lets the user pick schedule tracks and counts how many sessions would match.
 * Its fields are the ones ScheduleFiltersFragmentBuilder fills. loadData lists the tracks under an
 * extra "all" entry, and onTrackClick edits filterData.filteredTracks while keeping that entry's
 * selection consistent with the others. getResultCount then checks each stripped session against
 * the edited filter.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.TracksAdapter;
import com.brivivel.android.app.model.features.items.Track;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.decorators.BottomItemSpaceDecoration;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ScheduleFiltersFragment extends BaseFilterFragment {

    public ScheduleFilterData filterData;

    public ArrayList<StrippedSession> allSessions;

    public ArrayList<Track> allTracks;

    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;

    private TracksAdapter mTracksAdapter;

    @Override
    public void loadData() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mTracksAdapter = new TracksAdapter(getActivity(), filterData.filteredTracks);
        mRecyclerView.setAdapter(mTracksAdapter);

        // With no tracks an alert appears and no click listener is set, so the list has no
        // selectable tracks.
        if (allTracks == null || allTracks.isEmpty()) {
            Utils.showAlert(getActivity(), getString(R.string.empty));
        } else {
            final Track all = Track.all(getActivity());
            final LinkedList<Track> items = new LinkedList<>(allTracks);
            // The "all" entry sits at position 0, which onTrackClick relies on when it refreshes
            // row 0 or rows 1 onward.
            items.add(0, all);
            mTracksAdapter.setOnItemClickListener(this::onTrackClick);
            mTracksAdapter.swap(items);
        }
    }

    @Override
    public int getResultCount() {
        int counter = 0;

        for (StrippedSession session : allSessions) {
            if (filterData.check(session, allTracks)) {
                counter++;
            }
        }

        return counter;
    }

    @Override
    public FilterData getFilterData() {
        return filterData;
    }

    public void onTrackClick(final Track track) {
        final boolean selected = !filterData.filteredTracks.contains(track.id());

        if (selected) {
            filterData.filteredTracks.add(track.id());
        } else {
            filterData.filteredTracks.remove(track.id());
        }

        final List<Track> items = mTracksAdapter.getItems();

        // Selecting "all" adds every listed id, its own included, and deselecting it clears the
        // filter. With rows [all, A, B], getItemCount is 3, so rows 1 and 2 are refreshed.
        if (track.id().equals("id_all")) {
            if (selected) {
                for (Track t : items) {
                    filterData.filteredTracks.add(t.id());
                }
            } else {
                filterData.clear();
            }
            mTracksAdapter.notifyItemRangeChanged(1, mTracksAdapter.getItemCount() - 1);
        } else {
            // With rows [all, A, B], selecting A and then B gives two ids, equal to 3 minus 1, so
            // "all" is added. Deselecting A afterwards leaves {all, B}, which contains "all", so
            // "all" is removed.
            if (filterData.filteredTracks.size() == items.size() - 1 && !filterData.filteredTracks.contains("id_all")) {
                filterData.filteredTracks.add("id_all");
            } else {
                filterData.filteredTracks.remove("id_all");
            }
            mTracksAdapter.notifyItemChanged(0);
        }
        updateApplyButtonText();
    }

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
}
