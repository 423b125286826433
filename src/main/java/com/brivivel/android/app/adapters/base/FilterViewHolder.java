package com.brivivel.android.app.adapters.base;

import android.view.View;
import android.widget.Checkable;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * A filter row that can be checked: the row view itself when it is Checkable, else its activated
 * state.
 */
public class FilterViewHolder extends RecyclerView.ViewHolder {

    public FilterViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setChecked(boolean checked) {
        if (itemView instanceof Checkable) {
            ((Checkable) itemView).setChecked(checked);
        } else {
            itemView.setActivated(checked);
        }
    }

    public void toggle() {
        if (itemView instanceof Checkable) {
            ((Checkable) itemView).toggle();
        } else {
            itemView.setActivated(!itemView.isActivated());
        }
    }
}
