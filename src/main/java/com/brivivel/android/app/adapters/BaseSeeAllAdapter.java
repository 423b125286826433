/*
 * Base adapter that can append one trailing "see all" row, a floating action button, after the
 * list items. The showAll flag makes getItemCount report one extra position, and getItemViewType
 * marks that last position as the see-all type; holder creation and binding then route either to
 * SeeAllViewHolder or to the subclass item hooks. Example: five items with showAll true give a
 * count of 6, with position 5 as the see-all row.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.base.ListRecyclerViewAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import rx.functions.Action0;

public abstract class BaseSeeAllAdapter<T, ItemVH extends RecyclerView.ViewHolder> extends ListRecyclerViewAdapter<T, RecyclerView.ViewHolder> {
    /**
     * Every list item shares TYPE_ITEM; only the trailing row uses TYPE_SEE_ALL.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEE_ALL = 1;

    public final Context context;
    public final LayoutInflater inflater;

    /**
     * False by default, so no trailing row is shown until showAll(true).
     */
    private boolean showAll;
    /**
     * May be null, in which case the button gets no click listener.
     */
    private Action0 showAllAction;

    public BaseSeeAllAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    private SeeAllViewHolder createSeeAllViewHolder(ViewGroup parent) {
        return new SeeAllViewHolder(
                inflater.inflate(R.layout.adapter_item_arrow_all, parent, false)
        );
    }

    // Item layout creation is left to subclasses
    public abstract ItemVH onCreateItemViewHolder(ViewGroup parent);

    // Item binding is left to subclasses
    public abstract void onBindItemViewHolder(ItemVH holder, int position);


    @Override
    public int getItemCount() {
        return showAll ?
                super.getItemCount() + 1 :
                super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Only when showAll is true does the final position hold the see-all row.
        return showAll && (position == getItemCount() - 1) ?
                TYPE_SEE_ALL :
                TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_SEE_ALL) {
            SeeAllViewHolder seeAllViewHolder = (SeeAllViewHolder) holder;
            // A null action clears the listener so a recycled holder keeps no stale click.
            if (showAllAction == null) {
                seeAllViewHolder.fabShowAll.setOnClickListener(null);
            } else {
                seeAllViewHolder.fabShowAll.setOnClickListener(view -> showAllAction.call());
            }
        } else if(getItemViewType(position) == TYPE_ITEM){
            // The see-all row is last, so item positions passed here equal list indices.
            onBindItemViewHolder((ItemVH) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SEE_ALL) {
            return createSeeAllViewHolder(parent);
        } else {
            return onCreateItemViewHolder(parent);
        }

    }

    /**
     * Takes effect on the next bind; no refresh is triggered here.
     */
    public void setShowAllAction(Action0 action) {
        this.showAllAction = action;
    }

    /**
     * Toggles the trailing "see all" item
     */
    public void showAll(boolean all) {
        showAll = all;
        // The item count changes, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    public static class SeeAllViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fab_show_all)
        public FloatingActionButton fabShowAll;
        public SeeAllViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
