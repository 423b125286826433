package com.brivivel.android.app.fragments;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayDeque;
import java.util.Deque;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * A PagerAdapter that keeps the views of destroyed pages and binds them again for new pages, the
 * way a RecyclerView adapter does. Each page's subscriptions end when its page is destroyed.
 */
public abstract class RecyclingPagerAdapter<VH extends RecyclingPagerAdapter.ViewHolder> extends PagerAdapter {

    private final Deque<VH> recycled = new ArrayDeque<>();

    public abstract VH onCreateViewHolder(ViewGroup container);

    public abstract void onBindViewHolder(VH holder, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VH holder = recycled.poll();
        if (holder == null) {
            holder = onCreateViewHolder(container);
        }
        container.addView(holder.itemView);
        onBindViewHolder(holder, position);
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void destroyItem(ViewGroup container, int position, Object object) {
        VH holder = (VH) object;
        container.removeView(holder.itemView);
        holder.subscriptions.clear();
        recycled.push(holder);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object instanceof ViewHolder && ((ViewHolder) object).itemView == view;
    }

    public static class ViewHolder {

        public final View itemView;
        final CompositeSubscription subscriptions = new CompositeSubscription();

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** Ties the subscription to the page this holder shows now. */
        public void unsubscribeOnUnbind(Subscription subscription) {
            subscriptions.add(subscription);
        }
    }
}
