/*
 * Binds one gallery feature into a strip. onBindData sets the title from name(), builds a fresh
 * adapter through createAdapter(), fills it with items() and hands it to galleryGroup. The two
 * click actions are read only at bind time, so they must be set before binding to take effect.
 */
package com.brivivel.android.app.adapters.events.card.delegates;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.BaseSeeAllAdapter;
import com.brivivel.android.app.adapters.sections.AbstractItemViewHolder;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Action3;

/**
 * An event card's gallery row: the gallery's name over a strip of its items, with a "see all" item
 * at the end. A tapped item or "see all" calls the actions the card set.
 */
public abstract class GalleryCardViewHolder<F, T> extends AbstractItemViewHolder<F> {

    @BindView(R.id.gallery_title) public TextView titleView;
    @BindView(R.id.gallery_group) public GalleryViewGroup galleryGroup;

    /**
     * Null means no "see all" item is shown.
     */
    private Action1<F> galleryClickAction;
    /**
     * Receives the feature, the tapped item and its position.
     */
    private Action3<F, T, Integer> itemClickAction;

    public GalleryCardViewHolder(View itemView) {
        super(itemView);
    }

    public void setGalleryClickAction(Action1<F> galleryClickAction) {
        this.galleryClickAction = galleryClickAction;
    }

    public void setItemClickAction(Action3<F, T, Integer> itemClickAction) {
        this.itemClickAction = itemClickAction;
    }

    public abstract BaseSeeAllAdapter<T, ?> createAdapter(int singleItemWidth);

    public abstract String name(F feature);

    public abstract List<T> items(F feature);

    @Override
    public void onBindData(F feature) {
        titleView.setText(name(feature));
        // The whole screen width in pixels is passed; on a 1080-pixel-wide display, for example,
        // createAdapter gets 1080.
        BaseSeeAllAdapter<T, ?> adapter = createAdapter(itemView.getResources().getDisplayMetrics().widthPixels);
        adapter.swap(items(feature));
        adapter.showAll(galleryClickAction != null);
        if (galleryClickAction != null) {
            // The lambda captures this feature, so a recycled holder reports the feature of its
            // latest bind.
            adapter.setShowAllAction(() -> galleryClickAction.call(feature));
        }
        if (itemClickAction != null) {
            adapter.setOnItemClickListener((items, item, position) -> itemClickAction.call(feature, item, position));
        }
        galleryGroup.setAdapter(adapter);
    }
}
