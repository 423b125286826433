package com.brivivel.android.app.widget.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.R;

/**
 * The panel under a filtered list's toolbar: how many results the applied filters leave, and a
 * button that clears the filters. The panel shows only while a filter is applied.
 */
public class FilterPanelController {

    View mPanelLayout;
    TextView mResultsCountTextView;

    private final Runnable clearAction;

    public FilterPanelController(View panelView, Runnable clearAction) {
        this.clearAction = clearAction;
        ButterKnife.bind(this, panelView);
    }

    public void setPanelColor(int color) {
        mPanelLayout.setBackgroundColor(color);
    }

    public void setFilteredResultCount(int count) {
        mResultsCountTextView.setText(mResultsCountTextView.getResources()
                .getQuantityString(R.plurals.d_filtered_results, count, count));
    }

    public void changeVisibility(boolean visible) {
        mPanelLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void clear() {
        clearAction.run();
    }
}
