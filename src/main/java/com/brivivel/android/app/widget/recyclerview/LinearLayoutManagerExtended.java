package com.brivivel.android.app.widget.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical linear layout manager whose scrolling can be turned off, e.g. while a row animates.
 */
public class LinearLayoutManagerExtended extends LinearLayoutManager {

    private boolean scrollingEnabled = true;

    public LinearLayoutManagerExtended(Context context) {
        super(context);
    }

    public void setScrollingEnabled(boolean enabled) {
        this.scrollingEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollingEnabled && super.canScrollVertically();
    }
}
