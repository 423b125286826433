/*
 * Binds the shared feature shell's toolbar, FAB, placeholder texts and sticky header to
 * AbstractFeatureFragment's fields and resolves its FAB color. A FAB tap opens the favorites and
 * notes pager for the fragment's feature. The app bar must exist with the right type but is not
 * stored. The FAB is optional, and everything else is required. unbind clears the bound fields and
 * the FAB listener once.
 */
package com.brivivel.android.app.fragments.base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.bookmarks.FavoritesNotesPagerFragment;
import com.brivivel.android.app.widget.StickyHeaderLayout;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.appbar.AppBarLayout;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AbstractFeatureFragment_ViewBinding implements Unbinder {
  private AbstractFeatureFragment target;

  private View fabView;

  public AbstractFeatureFragment_ViewBinding(final AbstractFeatureFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.app_bar, "field 'appBar'");
    // Checked only for presence and type; the result is discarded.
    Utils.castView(view, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Plain lookup instead of a required one, so layouts without a fab bind without error. The
    // listener and fabView are set only when it is present.
    view = source.findViewById(R.id.fab);
    target.mFab = Utils.castView(view, R.id.fab, "field 'mFab'", FloatingActionButton.class);
    if (view != null) {
      fabView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // featureId is read at tap time, so it holds the value onCreate stored from the
          // arguments.
          target.getBaseActivity().switchContent(
                FavoritesNotesPagerFragment.newInstance(target.getBaseActivity(), target.featureId)
            );
        }
      });
    }
    target.mEmptyTextView = Utils.castView(Utils.findRequiredView(source, R.id.empty_text, "field 'mEmptyTextView'"), R.id.empty_text, "field 'mEmptyTextView'", TextView.class);
    target.mNoContentTextView = Utils.castView(Utils.findRequiredView(source, R.id.no_content, "field 'mNoContentTextView'"), R.id.no_content, "field 'mNoContentTextView'", TextView.class);
    target.mStickyHeaderLayout = Utils.castView(Utils.findRequiredView(source, R.id.sticky_header_layout, "field 'mStickyHeaderLayout'"), R.id.sticky_header_layout, "field 'mStickyHeaderLayout'", StickyHeaderLayout.class);

    Context context = source.getContext();
    // Resolves the same color the @BindColor field declares, using the bound view's context.
    target.mFabColor = ContextCompat.getColor(context, R.color.ocean_blue);
  }

  @Override
  public void unbind() {
    AbstractFeatureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // swipeRefreshLayout and contentView are not cleared here because onCreateView assigns them
    // directly rather than through this binding.
    target.toolbar = null;
    target.mFab = null;
    target.mEmptyTextView = null;
    target.mNoContentTextView = null;
    target.mStickyHeaderLayout = null;

    // fabView stays null when the layout had no fab, so there is no listener to remove.
    if (fabView != null) {
      fabView.setOnClickListener(null);
      fabView = null;
    }
  }
}
