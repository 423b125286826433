/*
 * Supplies the loading spinner row for adapters whose item list mixes types. isForViewType claims
 * any list element that is a ProgressItem, onCreateViewHolder inflates the spinner layout, and
 * each bind copies the item's size into the spinner's layout params. The attach and detach
 * callbacks below tie the spinner's running state to the row being on screen.
 */
package com.brivivel.android.app.adapters.delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.sections.AbstractItemViewHolder;
import com.brivivel.android.app.widget.progress.MaterialProgressView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.List;

public class ProgressDelegate extends AdapterDelegate {

    public void bindProgressItem(List items, int position, RecyclerView.ViewHolder holder) {
        ProgressItem item = (ProgressItem) items.get(position);
        ProgressViewHolder vh = (ProgressViewHolder) holder;
        vh.onBindData(item);
    }

    @Override
    public boolean isForViewType(Object o, int i) {
        // The adapter passes its whole item list and a position; any element of another type is
        // left for other delegates.
        return ((List) o).get(i) instanceof ProgressItem;
    }

    @Override
    public void onBindViewHolder(Object o, int i, RecyclerView.ViewHolder recyclerViewHolder, List list) {
        // Payloads are ignored, so every bind applies the full size again.
        List items = (List) o;
        bindProgressItem(items, i, recyclerViewHolder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ProgressViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_progress,
            viewGroup, false));
    }

    /**
     * onViewAttachedToWindow and onViewDetachedFromWindow are the only places the spinner is shown or hidden. Binding only changes its size.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder itemHolder) {
        ((ProgressViewHolder) itemHolder).progressView.show();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder itemHolder) {
        ((ProgressViewHolder) itemHolder).progressView.hide();
    }

    public static class ProgressViewHolder extends AbstractItemViewHolder<ProgressItem> {
        @BindView(R.id.progress_wheel)
        public MaterialProgressView progressView;

        public ProgressViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindData(ProgressItem item) {
            // The cast needs the spinner's parent in the layout to produce MarginLayoutParams; any
            // other params type throws ClassCastException here.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) progressView.getLayoutParams();
            // Width and height take the same value, so the spinner is square; for example, new
            // ProgressItem(48) gives a spinner 48 by 48 pixels.
            params.height = ProgressItem.getSize(item);
            params.width = ProgressItem.getSize(item);
        }
    }

    public static class ProgressItem {
        /**
         * Side length in pixels, fixed at construction.
         */
        private final int size;

        public ProgressItem(int size) {
            this.size = size;
        }

        public static int getSize(ProgressItem progressItem) {
            return progressItem.size;
        }
    }
}
