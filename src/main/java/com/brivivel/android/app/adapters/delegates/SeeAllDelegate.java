/*
 * Adds a "see all" button row to a list. A SeeAllItem marker in the item list selects this
 * delegate, which inflates a floating action button row. The action is stored on the delegate
 * through setSeeAllAction and wired to the button at each bind.
 */
package com.brivivel.android.app.adapters.delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.List;

import rx.functions.Action0;

public class SeeAllDelegate extends AdapterDelegate {

    /**
     * When this is null, the button gets no click listener.
     */
    private Action0 seeAllAction;

    /**
     * Marker with no data; its presence at a position is all that selects this delegate.
     */
    public static class SeeAllItem {}

    public static class SeeAllHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fab_show_all)
        public FloatingActionButton fabShowAll;

        public SeeAllHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void bindSeeAllHolder(RecyclerView.ViewHolder vh) {
        SeeAllHolder seeAllVh = (SeeAllHolder) vh;
        if (null == seeAllAction) {
            // Clearing the listener explicitly stops a recycled holder from keeping an older
            // action.
            seeAllVh.fabShowAll.setOnClickListener(null);
        } else {
            // The lambda reads the field when clicked, not when bound, so a later non-null
            // setSeeAllAction reaches buttons that are already bound.
            seeAllVh.fabShowAll.setOnClickListener(v -> seeAllAction.call());
        }
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        return ((List) items).get(position) instanceof SeeAllItem;
    }

    @Override
    public void onBindViewHolder(Object o, int i, RecyclerView.ViewHolder recyclerViewHolder, List list) {
        // Position and payloads play no part; every see-all row binds the same way.
        List items = (List) o;
        bindSeeAllHolder(recyclerViewHolder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new SeeAllHolder(
            LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_arrow_all, viewGroup, false)
        );
    }

    public void setSeeAllAction(Action0 seeAllAction) {
        this.seeAllAction = seeAllAction;
    }
}
