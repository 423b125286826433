/*
 * Lays out a flat list in which String entries are section headers and all other entries are items
 * of type T, and serves the section queries of a sticky-header layout. setItems replaces the list,
 * then buildSections scans it once to record header titles, header positions and, for every
 * position, the index of its section. onCreateViewHolder and onBindViewHolder use the header/item
 * split: headers are built and bound here, items by the subclass. Ids stay stable across reloads
 * because they come from IdGenerator, keyed by an Identifiable's id or by the entry itself.
 */
package com.brivivel.android.app.adapters.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.IdGenerator;
import com.brivivel.android.app.utils.StickyHeaderSectionIndexer;
import com.brivivel.android.app.widget.StickyHeaderLayout;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public abstract class BaseSectionedItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyHeaderSectionIndexer {

    /**
     * The header layout's root must be a TextView, since the constructor casts itemView to it.
     */
    public static class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public SectionHeaderViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView;
        }
    }

    protected static final int ITEM_VIEW_TYPE_ITEM = 0;
    protected static final int ITEM_VIEW_TYPE_HEADER = 1;

    public Context context;
    public List<Object> items;
    public Action1<T> onItemClickListener;

    /**
     * Turns entry keys into the long ids reported by getItemId.
     */
    private IdGenerator<Object> idGenerator;

    /**
     * Header titles in list order; indexed by section number.
     */
    private String[] sections;
    /**
     * Adapter position of each header, indexed by section number.
     */
    private List<Integer> sectionPositions;
    /**
     * Section index for every adapter position; -1 for entries before the first header.
     */
    private int[] itemSections;

    public BaseSectionedItemAdapter(Context context) {
        this.context = context;
        this.idGenerator = new IdGenerator<>();
        this.items = new ArrayList<>();
        // Stable ids are valid here because getItemId derives them from the entry, not from its
        // position.
        setHasStableIds(true);
    }

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent);

    public int getSectionHeaderLayout() {
        return R.layout.adapter_item_section_header;
    }

    /**
     * Flattens grouped data into headers followed by their items; groups A and B with A→[a1,a2]
     * and B→[b1] become [A,a1,a2,B,b1].
     */
    public void setItems(DataUtils.SortedData<T> sortedItems) {
        List<T> list = new ArrayList<>();

        for(String group : sortedItems.groups) {
            list.add((T) group);
            list.addAll(sortedItems.data.get(group));
        }

        setItems(list);
    }

    public void setItems(List<T> items) {
        this.items.clear();
        // Sections are cleared before the new items go in and rebuilt after them, so the indexer
        // never describes a list of a different length.
        clearSections();
        this.items.addAll(items);
        buildSections();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(Action1<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // Rebinds every row so the subclass's bind code picks up the new listener.
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Out-of-range positions give null here, while getItemViewType and getItemId throw for
        // them.
        return position >= 0 && position < items.size() ? (T) items.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);

        // Any String entry counts as a header, including a T that happens to be a String.
        return item instanceof String ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        Object item = items.get(position);

        // An Identifiable keeps the same id when reloaded as a new instance, because the key is
        // its getId, not the object.
        return item instanceof Identifiable ?
                idGenerator.getId(((Identifiable) item).getId()) :
                idGenerator.getId(item);
    }

    @Override
    public void updateHeaderView(StickyHeaderLayout stickyHeaderLayout, int position) {
        TextView tg = (TextView) stickyHeaderLayout.findViewById(R.id.header_text_view);
        // Here position is a section index into getSections, and the sticky layout must contain
        // header_text_view.
        tg.setText(getSections()[position]);
    }

    @Override
    public String[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int section) {
        // Returns -1 for out-of-range sections or before any items have been set.
        return section < 0 || sectionPositions == null || section >= sectionPositions.size() ?
                -1 : sectionPositions.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        if(itemSections == null || itemSections.length == 0 || position < 0) return -1;

        // Positions past the end are clamped to the last entry's section instead of failing.
        if(position > itemSections.length- 1) position = itemSections.length - 1;

        return itemSections[position];
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
       if(viewHolder instanceof SectionHeaderViewHolder) {
            bindHeaderViewHolder((SectionHeaderViewHolder) viewHolder, position);
        } else {
            onBindItemViewHolder(viewHolder, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List<Object> payloads) {
        if(viewHolder instanceof SectionHeaderViewHolder) {
            bindHeaderViewHolder((SectionHeaderViewHolder) viewHolder, position);
        } else {
            onBindItemViewHolder(viewHolder, position, payloads);
        }
    }

    /**
     * By default payloads are ignored and a full bind is done; subclasses may override for partial
     * binds.
     */
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position, List<Object> payloads) {
        onBindItemViewHolder(viewHolder, position);
    }

    private void bindHeaderViewHolder(SectionHeaderViewHolder viewHolder, int position) {
        // The cast holds because only String entries get the header view type.
        String item = (String)items.get(position);
        viewHolder.titleView.setText(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == ITEM_VIEW_TYPE_ITEM) {
            return onCreateItemViewHolder(parent);
        }

        return createSectionHeaderViewHolder(parent);
    }

    public SectionHeaderViewHolder createSectionHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(getSectionHeaderLayout(), parent, false);
        return new SectionHeaderViewHolder(view);
    }

    private void buildSections() {
        List<String> sectionList = new ArrayList<>();
        sectionPositions = new ArrayList<>();

        itemSections = new int[items.size()];

        for(int i = 0; i < items.size(); i++) {
            Object item = items.get(i);

            if(item instanceof String) {
                String section = (String)item;

                sectionList.add(section);
                sectionPositions.add(i);
            }

            // For [A,a1,B,b1] this yields itemSections [0,0,1,1] and sectionPositions [0,2].
            itemSections[i] = sectionList.size() - 1;
        }

        sections = new String[sectionList.size()];
        sectionList.toArray(sections);
    }

    private void clearSections() {
        sections = null;
        sectionPositions = null;
        itemSections = null;
    }
}
