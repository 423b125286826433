/*
 * Base for delegates that each own one fixed slot in the adapter: the delegate claims only the
 * position equal to its type. On each bind it passes the holder and the whole items object to
 * every registered click delegate, in the order they were registered.
 */
package com.brivivel.android.app.adapters.delegates;

import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractCardDelegate<T> extends AdapterDelegate<T> {

    private final int type;
    private final List<ClickDelegate> listeners;

    public AbstractCardDelegate(int type) {
        this.type = type;
        this.listeners = new ArrayList<>();
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean isForViewType(T items, int position) {
        // Compares the position, not a view type: a delegate built with type 3 handles only
        // position 3.
        return position == type;
    }

    @Override
    public void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        for (ClickDelegate listener : listeners) {
            listener.bind(holder, items);
        }
    }

    public void registerClickListener(ClickDelegate delegate) {
        listeners.add(delegate);
    }

    /**
     * unbind is called before removal, so the click delegate releases its bindings even if it was
     * never in the list.
     */
    public void removeClickListener(ClickDelegate delegate) {
        delegate.unbind();
        listeners.remove(delegate);
    }

    public interface ClickDelegate<V extends RecyclerView.ViewHolder, T> {
        /**
         * bind specific click needs
         */
        void bind(V holder, T item);

        void unbind();

        int type();
    }
}
