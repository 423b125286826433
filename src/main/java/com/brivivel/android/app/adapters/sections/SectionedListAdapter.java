/*
 * Adapts a SectionedList to a RecyclerView, using each position's item type id as its view type.
 * Subclasses turn raw data into section items through buildSectionItems. After every bind, an
 * optional ItemActionListener attaches actions to the holder.
 */
package com.brivivel.android.app.adapters.sections;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.adapters.sections.action.ItemActionListener;

import java.util.Collection;
import java.util.List;

public abstract class SectionedListAdapter<T extends SectionedItem, Section extends com.brivivel.android.app.adapters.sections.Section<T>, H extends AbstractItemViewHolder>
        extends RecyclerView.Adapter<H> {
    private final SectionedList<T> itemList;
    private ItemActionListener<H, T> itemActionListener;

    public SectionedListAdapter(SectionedList<T> itemList) {
        this.itemList = itemList;
    }

    public SectionedList<T> getItemList() {
        return itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemList.get(position).getType().getId();
    }

    public void setItemActionListener(ItemActionListener<H, T> itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    public void updateItems(Section section, Collection items) {
        // The section is rebuilt from the subclass's items and then everything is redrawn, because
        // the update can add, replace or remove entries at shifting positions.
        itemList.updateSection(section, buildSectionItems(section, items));
        notifyDataSetChanged();
    }

    private void addAction(H holder, T item) {
        if (itemActionListener != null) {
            itemActionListener.addAction(holder, item);
        }
    }

    @Override
    public void onBindViewHolder(H holder, int position, List<Object> payloads) {
        // The base payload method delegates to the two-argument onBindViewHolder, where subclasses
        // bind. The action is then attached after each bind, whatever the payloads.
        super.onBindViewHolder(holder, position, payloads);
        addAction(holder, itemList.get(position));
    }

    public abstract List<T> buildSectionItems(Section section, Collection items);
}
