/*
 * Binds NavigationFragment's recycler, footer text and app bar by resource id, and wires the
 * back-to-events view and the footer container to the fragment's click methods. unbind reverses
 * all of this once, clearing the fields and removing both listeners.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NavigationFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a second unbind throws.
   */
  private NavigationFragment target;

  /**
   * This view and the one below are kept only so unbind can remove their listeners.
   */
  private View viewBackToEventsList;

  private View viewFooterContainer;

  public NavigationFragment_ViewBinding(final NavigationFragment target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field description if the layout has no such id, and castView checks
    // the type.
    view = Utils.findRequiredView(source, R.id.navigation_view, "field 'recyclerView'");
    target.recyclerView = Utils.castView(view, R.id.navigation_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.text_powered_by_brivivel, "field 'poweredByBrivivelText'");
    target.poweredByBrivivelText = Utils.castView(view, R.id.text_powered_by_brivivel, "field 'poweredByBrivivelText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
    target.appBarLayout = Utils.castView(view, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    // The back-to-events view calls onBackToHomeScreen, which reopens MainActivity.
    view = Utils.findRequiredView(source, R.id.back_to_events_list_view, "method 'onBackToHomeScreen'");
    viewBackToEventsList = view;
    // Debounced, so a quick double tap starts the home intent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackToHomeScreen();
      }
    });
    // The footer click is on the container, not on poweredByBrivivelText, so the whole footer is
    // the tap target.
    view = Utils.findRequiredView(source, R.id.footer_container, "method 'onPoweredByBrivivelClick'");
    viewFooterContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPoweredByBrivivelClick();
      }
    });
  }

  @Override
  public void unbind() {
    NavigationFragment target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment code that touches these views after unbind would see null.
    target.recyclerView = null;
    target.poweredByBrivivelText = null;
    target.appBarLayout = null;

    // Listeners are removed so the views no longer hold callbacks that capture the fragment.
    viewBackToEventsList.setOnClickListener(null);
    viewBackToEventsList = null;
    viewFooterContainer.setOnClickListener(null);
    viewFooterContainer = null;
  }
}
