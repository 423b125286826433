package com.brivivel.android.app.adapters.features;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.adapters.delegates.BaseGuideDelegate;
import com.brivivel.android.app.adapters.sections.AbstractItemViewHolder;

import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

/**
 * The items of one list feature (speakers, sponsors, exhibitors, about sections), as the event
 * card's feature rows and the feature sheet show them: at most the collapse size of them, when one
 * is set, each row calling the click action with its item.
 */
public abstract class AbstractFeaturesAdapter<Item, VH extends AbstractItemViewHolder<Item>> extends RecyclerView.Adapter<VH> {

    private List<Item> items = Collections.emptyList();
    private int collapseSize = Integer.MAX_VALUE;
    private Action1<Item> clickAction;

    public void setItems(List<Item> items) {
        this.items = items != null ? items : Collections.<Item>emptyList();
        notifyDataSetChanged();
    }

    public void setCollapseSize(int collapseSize) {
        this.collapseSize = collapseSize;
        notifyDataSetChanged();
    }

    public void setClickAction(Action1<Item> clickAction) {
        this.clickAction = clickAction;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return Math.min(items.size(), collapseSize);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        final Item item = items.get(position);
        holder.onBindData(item);
        holder.itemView.setOnClickListener(clickAction == null ? null : v -> clickAction.call(item));
    }

    /**
     * A row drawn the way the guide's lists draw an item of its kind, by that kind's delegate.
     */
    public static class GuideItemViewHolder<Item> extends AbstractItemViewHolder<Item> {
        private final BaseGuideDelegate delegate;
        private final RecyclerView.ViewHolder guideHolder;

        public GuideItemViewHolder(BaseGuideDelegate delegate, RecyclerView.ViewHolder guideHolder) {
            super(guideHolder.itemView);
            this.delegate = delegate;
            this.guideHolder = guideHolder;
        }

        @Override
        public void onBindData(Item item) {
            delegate.bindItem(guideHolder, item);
        }
    }
}
