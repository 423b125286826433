/*
 * Shares one click listener across all bound holders. addAction stores the bound item in the
 * holder view's tag. onClick reads that tag back and hands the item to the registered Action1.
 */
package com.brivivel.android.app.adapters.sections.action;

import android.view.View;

import com.brivivel.android.app.adapters.sections.AbstractItemViewHolder;
import com.brivivel.android.app.adapters.sections.Item;

import rx.functions.Action1;

public class ItemClickListenerImpl<H extends AbstractItemViewHolder, T extends Item> implements ItemActionListener<H, T>, View.OnClickListener {

    private Action1<T> clickListener;

    @Override
    public void addAction(H view, T item) {
        View holderView = getHolderView(view);
        // Re-tagging on every bind keeps a recycled view reporting its current item.
        holderView.setTag(item);
        holderView.setOnClickListener(this);
    }

    public View getHolderView(H baseItemViewHolder) {
        return baseItemViewHolder.itemView;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until setClickListener has been called with a non-null action.
        if (clickListener != null) {
            @SuppressWarnings("unchecked")
            T item = (T) view.getTag();
            clickListener.call(item);
        }
    }

    public void setClickListener(Action1<T> clickListener) {
        this.clickListener = clickListener;
    }
}
