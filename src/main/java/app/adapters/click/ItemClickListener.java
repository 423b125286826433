/*
 * Click handler that reports one fixed item to the adapter's item click listener.
 */
package app.adapters.click;

import android.view.View;

import com.brivivel.android.app.adapters.base.AbstractCustomViewAdapter;

public final class ItemClickListener implements View.OnClickListener {
    public final AbstractCustomViewAdapter adapter;
    public final Object item;

    @Override
    public final void onClick(View view) {
        // The listener field is read at click time, so it must be set on the adapter before any
        // click, or this call throws NullPointerException.
        adapter.mOnItemClickListener.onItemClick(this.item);
    }

    public ItemClickListener(AbstractCustomViewAdapter adapter, Object item) {
        this.adapter = adapter;
        this.item = item;
    }
}
