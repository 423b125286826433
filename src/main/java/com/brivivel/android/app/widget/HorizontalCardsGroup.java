package com.brivivel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal group of cards, a list whose scroll listeners RemoveScrollListenerAction detaches.
 * Nothing in the app creates or shows one yet.
 */
public class HorizontalCardsGroup extends RecyclerView {

    public HorizontalCardsGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Detaches the scroll listeners of the group's list. */
    public void removeOnScrollListener() {
        clearOnScrollListeners();
    }
}
