/*
 * Shows String items as section header rows, using a layout chosen by the caller.
 * onCreateViewHolder inflates that layout with the stored context, and bindItem writes the string
 * into it.
 */
package com.brivivel.android.app.adapters.delegates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SectionHeaderDelegate extends BaseGuideDelegate {

    private final Context context;

    private final int layoutRes;

    public static class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public SectionHeaderViewHolder(View itemView) {
            super(itemView);
            // The whole inflated item view is cast, so the layout's root must be a TextView; any
            // other root throws when the holder is created.
            this.titleView = (TextView) itemView;
        }
    }

    public SectionHeaderDelegate(Context context, int layoutRes) {
        // Passes String.class to the base delegate, which matches the String cast in bindItem.
        super(String.class);
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public SectionHeaderViewHolder createSectionHeaderViewHolder(ViewGroup parent) {
        return new SectionHeaderViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent,
                false));
    }

    public static SectionHeaderDelegate create(Context context, int layoutRes) {
        return new SectionHeaderDelegate(context, layoutRes);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, Object item) {
        // Both casts assume the holder came from this delegate's onCreateViewHolder and the item
        // is a String.
        bindSectionHeaderViewHolder((SectionHeaderViewHolder) viewHolder, (String) item);
    }

    private void bindSectionHeaderViewHolder(SectionHeaderViewHolder holder, String item) {
        holder.titleView.setText(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createSectionHeaderViewHolder(parent);
    }
}
