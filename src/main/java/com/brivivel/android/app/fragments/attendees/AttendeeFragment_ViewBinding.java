/*
 * Binds AttendeeFragment's view fields to the views with matching IDs in the inflated layout and
 * wires the sign-up and retry buttons. unbind undoes this in a single pass, and a second call
 * throws.
 */
package com.brivivel.android.app.fragments.attendees;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.StickyHeaderLayout;
import com.brivivel.android.app.widget.progress.MaterialProgressView;

public class AttendeeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private AttendeeFragment target;

  /**
   * The two click views are kept so unbind can remove their listeners.
   */
  private View signUpButtonView;

  private View retryView;

  public AttendeeFragment_ViewBinding(final AttendeeFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails with an exception naming the field when the layout lacks that
    // ID, so every bound view is present after construction.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmtpyContainer = Utils.findRequiredView(source, R.id.empty_container, "field 'mEmtpyContainer'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mStickyHeaderLayout = Utils.findRequiredViewAsType(source, R.id.sticky_header_layout, "field 'mStickyHeaderLayout'", StickyHeaderLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", ViewGroup.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressLayout'", MaterialProgressView.class);
    view = Utils.findRequiredView(source, R.id.sign_up_button, "method 'onSignUpClick'");
    signUpButtonView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap on
    // sign-up reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.retry, "method 'onRetry'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Retry goes straight to the presenter's refresh and does not pass through any fragment
        // method.
        target.presenter.refresh();
      }
    });
  }

  @Override
  public void unbind() {
    AttendeeFragment target = this.target;
    // Reading and clearing target first makes a second unbind throw instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mEmtpyContainer = null;
    target.mRecyclerView = null;
    target.mStickyHeaderLayout = null;
    target.errorLayout = null;
    target.progressLayout = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it alive.
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
