/*
 * Builds a horizontally scrolling list inside a frame. The constructor inflates the subclass's
 * layout, binds its list, then gives the list a horizontal linear layout manager, the subclass's
 * spacing decoration and its snap helper. Callers then supply items through setAdapter.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.behavior.BaseSnapHelper;
import com.brivivel.android.app.widget.decorators.BetweenItemsDecoration;

/**
 * A horizontal strip of items: the subclass's layout with its list, the divider length between
 * the items and the snap helper that settles the strip after a fling.
 */
public abstract class BaseHorizontalItemsGroup extends FrameLayout {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    public BaseHorizontalItemsGroup(Context context) {
        this(context, null);
    }

    public BaseHorizontalItemsGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * getLayoutId, getDividerLength and createSnapHelper run inside this constructor, before any
     * subclass field is initialised, so they must not rely on subclass state. The layout must
     * contain recycler_view, and binding must follow inflation because the list is looked up among
     * the inflated children.
     */
    public BaseHorizontalItemsGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, getLayoutId(), this);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new BetweenItemsDecoration(getDividerLength()));
        createSnapHelper().attachToRecyclerView(recyclerView);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public abstract int getLayoutId();

    public abstract BaseSnapHelper createSnapHelper();

    public abstract int getDividerLength();
}
