/*
 * Binds the host fragment's toolbar, title and floating action button to views in its layout and
 * makes the button open the favorites and notes pager. unbind clears these references in a single
 * pass, and a second call throws.
 */
package com.brivivel.android.app.fragments.attendees;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.bookmarks.FavoritesNotesPagerFragment;
import com.github.clans.fab.FloatingActionButton;

public class AttendeesHostFragment_ViewBinding implements Unbinder {
  private AttendeesHostFragment target;

  private View fabView;

  public AttendeesHostFragment_ViewBinding(final AttendeesHostFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleView'", TextView.class);
    // The same button fills the mFab field and receives the click handler, so the view is looked
    // up once and then cast.
    view = Utils.findRequiredView(source, R.id.fab, "field 'mFab' and method 'onFavoritesClick'");
    target.mFab = Utils.castView(view, R.id.fab, "field 'mFab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The pager is created with the host activity and "attendee" and opened through the
        // activity's switchContent.
        target.getBaseActivity().switchContent(FavoritesNotesPagerFragment.newInstance(target.getBaseActivity(), "attendee"));
      }
    });
  }

  @Override
  public void unbind() {
    AttendeesHostFragment target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titleView = null;
    target.mFab = null;

    // Removing the listener drops the reference to the fragment held by the anonymous click
    // handler.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
