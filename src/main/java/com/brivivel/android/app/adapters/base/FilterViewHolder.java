package com.brivivel.android.app.adapters.base;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.brivivel.android.app.R;

/**
 * A filter row that can be checked: the row view itself when it is Checkable, else its activated
 * state.
 */
public class FilterViewHolder extends RecyclerView.ViewHolder {

    public FilterViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Shows the filter's name in the row's text view.
     */
    public void setText(CharSequence text) {
        ((TextView) itemView.findViewById(R.id.text)).setText(text);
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
