/*
 * Builds the navigation menu list on top of SectionedListAdapter: an optional fixed header row
 * comes first, then sections whose data objects are wrapped into NavigationItem rows of the
 * section's content type. onCreateViewHolder maps each type to a holder and layout, reusing the
 * given header view for HEADER. When binding, event and feature rows receive their data object,
 * while section title rows receive the section and may be hidden.
 */
package com.brivivel.android.app.adapters.navigation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.sections.Section;
import com.brivivel.android.app.adapters.sections.SectionedList;
import com.brivivel.android.app.adapters.sections.SectionedListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NavigationMenuAdapter extends SectionedListAdapter {

    private final View headerView;
    /**
     * Position of the first row after the header: 1 when a header exists, 0 otherwise.
     */
    private final int firstNonHeaderPosition;

    public NavigationMenuAdapter(View headerView) {
        super(
                createList(headerView)
        );

        this.headerView = headerView;
        this.firstNonHeaderPosition = headerView == null ? 0 : 1;
    }

    private static SectionedList<NavigationItem> createList(View headerView) {
        SectionedList<NavigationItem> sectionedList = new SectionedList<>(new ArrayList<>());
        if (headerView != null) { // header view may be absent
            // The header placeholder carries no data and section id -1, and is inserted at index
            // 0.
            sectionedList.addUniqueItem(0, new NavigationItem(null, NavigationItem.Type.HEADER, -1));
        }

        return sectionedList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((AbstractNavigationViewHolder) holder, position);
    }

    public void onBindViewHolder(AbstractNavigationViewHolder holder, int position) {
        NavigationItem navItem = (NavigationItem) getItemList().get(position);

        // HEADER rows need no binding because the header view is supplied ready-made.
        switch (navItem.getType()) {
            case EVENT:
            case FEATURE:
                holder.onBindData(navItem.get());
                break;
            case SECTION:
                NavigationSection section = (NavigationSection) navItem.get();
                holder.onBindData(section);
                holder.itemView.setVisibility(isSectionVisible(section, position) ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public AbstractNavigationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Assumes viewType is a NavigationItem.Type ordinal; an out-of-range value throws
        // ArrayIndexOutOfBoundsException before the switch is reached.
        NavigationItem.Type type = NavigationItem.Type.values()[viewType];

        switch (type) {
            case HEADER:
                return new HeaderViewHolder(headerView);
            case FEATURE:
                return new FeatureViewHolder(
                        inflater.inflate(R.layout.adapter_item_navigatioin_feature, parent, false));
            case EVENT:
                return new EventViewHolder(
                        inflater.inflate(R.layout.adapter_item_navigation_event, parent, false));
            case SECTION:
                return new SectionViewHolder(inflater.inflate(R.layout.adapter_item_navigation_section, parent, false));
        }

        throw new IllegalArgumentException("Unknown view type");
    }

    private boolean isSectionVisible(NavigationSection section, int position) {
        // Only a section title row in the first position after the header can be hidden, and only
        // if it is not HAPPENING_NOW. For example, with a header, a BASIC_FEATURES title at
        // position 1 is GONE, but at position 4 it is shown.
        return position != firstNonHeaderPosition ||
                section == NavigationSection.HAPPENING_NOW;
    }

    @Override
    public List buildSectionItems(Section section, Collection dataItems) {
        NavigationSection navSection = (NavigationSection) section;
        NavigationItem.Type contentType = navSection.getContentType();
        // Each data object becomes one row tagged with the section's id; the list is presized to
        // the input count.
        List<NavigationItem> out = new ArrayList<>(dataItems.size());

        for (Object object : dataItems) {
            out.add(new NavigationItem(object, contentType, navSection.getId()));
        }

        return out;
    }
}
