/*
 * Binds TimeLineFragment's post bar, photo, progress and failed-posts layouts, swipe-refresh
 * container, recycler and new-items button from the source view. It connects the post bar to
 * sendMessage and the take_photo view to sendPhoto. It also reads an item margin and two drawables
 * from resources into the fragment. unbind clears the view fields and both click listeners, but
 * leaves the margin and drawables assigned.
 */
package com.brivivel.android.app.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.ProgressLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the timeline's views, its item margin and the new-items button's art; the post bar and
 * the camera button call sendMessage and sendPhoto.
 */
public class TimeLineFragment_ViewBinding implements Unbinder {
  private TimeLineFragment target;

  /**
   * Kept only so unbind can remove the sendMessage listener.
   */
  private View view_post_layout;

  /**
   * Kept only so unbind can remove the sendPhoto listener.
   */
  private View view_take_photo;

  public TimeLineFragment_ViewBinding(final TimeLineFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the postMessageLayout field and the sendMessage click, so the error
    // text names both if the id is missing.
    view = Utils.findRequiredView(source, R.id.post_layout, "field 'postMessageLayout' and method 'sendMessage'");
    target.postMessageLayout = view;
    view_post_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    target.photo = Utils.castView(Utils.findRequiredView(source, R.id.photo, "field 'photo'"), R.id.photo, "field 'photo'", RoundedImageView.class);
    target.mProgressLayout = Utils.castView(Utils.findRequiredView(source, R.id.progressLayout, "field 'mProgressLayout'"), R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
    target.mFailedPostsLayout = Utils.castView(Utils.findRequiredView(source, R.id.failedPostLayout, "field 'mFailedPostsLayout'"), R.id.failedPostLayout, "field 'mFailedPostsLayout'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'"), R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'"), R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mNewItemsButton = Utils.castView(Utils.findRequiredView(source, R.id.back_to_list, "field 'mNewItemsButton'"), R.id.back_to_list, "field 'mNewItemsButton'", TextView.class);
    // The camera view is not stored in the fragment; only the listener is attached, and this
    // binding keeps the view so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.take_photo, "method 'sendPhoto'");
    view_take_photo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendPhoto();
      }
    });

    // Resources are taken from the source view's context, so the values match that view's
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts the dimension to whole pixels for the current density.
    target.mItemsMargin = res.getDimensionPixelSize(R.dimen.app_stage_activity_timeline_item_margin);
    // ContextCompat chooses the drawable-loading call that suits the running API level.
    target.newItemsBg = ContextCompat.getDrawable(context, R.drawable.back_to_list_bg);
    target.newItemsIcon = ContextCompat.getDrawable(context, R.drawable.back_to_list_icon);
  }

  @Override
  public void unbind() {
    TimeLineFragment target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postMessageLayout = null;
    target.photo = null;
    target.mProgressLayout = null;
    target.mFailedPostsLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mNewItemsButton = null;

    // Both listeners keep a reference to the fragment, so each is cleared before its view
    // reference is dropped.
    view_post_layout.setOnClickListener(null);
    view_post_layout = null;
    view_take_photo.setOnClickListener(null);
    view_take_photo = null;
  }
}
