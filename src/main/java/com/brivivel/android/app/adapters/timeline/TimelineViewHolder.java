/*
 * Base for every timeline row holder: it keeps the owning adapter, binds annotated views in its
 * constructor and collects subscriptions that must end when the row is recycled.
 * TimeLineAdapter.onViewRecycled calls clearOnUnbind, which unsubscribes them and then runs
 * onUnbindHook for subclass cleanup.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.timeline.TimeLineItem;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class TimelineViewHolder
extends RecyclerView.ViewHolder {
    public final BaseSocialContentAdapter contentAdapter;
    private final CompositeSubscription removeOnUnbind;

    public TimelineViewHolder(BaseSocialContentAdapter baseSocialContentAdapter, View view) {
        super(view);
        this.contentAdapter = baseSocialContentAdapter;
        // Binding happens inside this constructor, so subclass view fields are already set when
        // their own constructors continue.
        ButterKnife.bind(this, view);
        this.removeOnUnbind = new CompositeSubscription();
    }

    /**
     * The frame is not attached; the parent only supplies layout params.
     */
    public static ViewGroup inflateTimelineItemLayout(ViewGroup viewGroup) {
        return (ViewGroup)LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.timeline_item_layout, viewGroup, false);
    }

    /**
     * Final so the clear cannot be skipped. clear() keeps the composite usable for the next bind,
     * unlike unsubscribe().
     */
    public final void clearOnUnbind() {
        this.removeOnUnbind.clear();
        this.onUnbindHook();
    }

    public void bindView(TimeLineItem timeLineItem, Context context) {
    }

    public BaseSocialContentAdapter getBaseSocialContentAdapter() {
        return this.contentAdapter;
    }

    public SocialAdapterContainer getSocialAdapterContainer() {
        return this.contentAdapter.getSocialAdapterContainer();
    }

    public void onUnbindHook() {
    }

    public void unsubscribeOnUnbind(Subscription subscription) {
        this.removeOnUnbind.add(subscription);
    }
}
