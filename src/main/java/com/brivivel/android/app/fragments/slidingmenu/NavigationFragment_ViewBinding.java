package com.brivivel.android.app.fragments.slidingmenu;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.google.android.material.appbar.AppBarLayout;

import g.b.b;
import g.b.d;

/**
 * Binds the menu list, footer text and app bar. Clicks on the back-to-events view and the footer
 * container are routed to the fragment.
 */
public class NavigationFragment_ViewBinding implements Unbinder {
  private NavigationFragment target;

  private View viewBackToEventsList;

  private View viewFooterContainer;

  public NavigationFragment_ViewBinding(final NavigationFragment target, View source) {
    this.target = target;

    View view;
    view = d.c(source, R.id.navigation_view, "field 'recyclerView'");
    target.recyclerView = d.b(view, R.id.navigation_view, "field 'recyclerView'", RecyclerView.class);
    view = d.c(source, R.id.text_powered_by_brivivel, "field 'poweredByBrivivelText'");
    target.poweredByBrivivelText = d.b(view, R.id.text_powered_by_brivivel, "field 'poweredByBrivivelText'", TextView.class);
    view = d.c(source, R.id.appbar, "field 'appBarLayout'");
    target.appBarLayout = d.b(view, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    view = d.c(source, R.id.back_to_events_list_view, "method 'onBackToHomeScreen'");
    viewBackToEventsList = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.onBackToHomeScreen();
      }
    });
    // The footer click is on the container, not on poweredByBrivivelText, so the whole footer is
    // the tap target.
    view = d.c(source, R.id.footer_container, "method 'onPoweredByBrivivelClick'");
    viewFooterContainer = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.onPoweredByBrivivelClick();
      }
    });
  }

  @Override
  public void unbind() {
    NavigationFragment target = this.target;
    // A second unbind throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.poweredByBrivivelText = null;
    target.appBarLayout = null;

    // Listeners are removed because each anonymous listener captures the fragment.
    viewBackToEventsList.setOnClickListener(null);
    viewBackToEventsList = null;
    viewFooterContainer.setOnClickListener(null);
    viewFooterContainer = null;
  }
}
