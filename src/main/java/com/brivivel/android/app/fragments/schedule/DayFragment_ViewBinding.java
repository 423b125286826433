/*
 * Attaches DayFragment's sticky header layout, list, and no-content container with its title,
 * description and button, and reads one color from resources. unbind nulls the six view fields
 * after checking that it has not run before; the color field keeps its value.
 */
package com.brivivel.android.app.fragments.schedule;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.StickyHeaderLayout;

public class DayFragment_ViewBinding implements Unbinder {
  private DayFragment target;

  public DayFragment_ViewBinding(DayFragment target, View source) {
    this.target = target;

    // castView(findRequiredView(...)) throws if the view is missing, and again, naming the field,
    // if it is not a StickyHeaderLayout.
    target.mStickyHeaderLayout = Utils.castView(Utils.findRequiredView(source, R.id.sticky_header_layout, "field 'mStickyHeaderLayout'"), R.id.sticky_header_layout, "field 'mStickyHeaderLayout'", StickyHeaderLayout.class);
    // Kept as a plain View, so no cast is done.
    target.mNoContentContainer = Utils.findRequiredView(source, R.id.no_content_container, "field 'mNoContentContainer'");
    target.mNoContent = Utils.castView(Utils.findRequiredView(source, R.id.no_content, "field 'mNoContent'"), R.id.no_content, "field 'mNoContent'", TextView.class);
    target.noContentDescription = Utils.castView(Utils.findRequiredView(source, R.id.no_content_description, "field 'noContentDescription'"), R.id.no_content_description, "field 'noContentDescription'", TextView.class);
    // Held as a TextView, so any view extending TextView in the layout fits.
    target.noContentButton = Utils.castView(Utils.findRequiredView(source, R.id.no_content_button, "field 'noContentButton'"), R.id.no_content_button, "field 'noContentButton'", TextView.class);
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Resolved with the layout's own context, so the color comes from that context's resources; it
    // is an int, so unbind has nothing to clear for it.
    target.emailColor = ContextCompat.getColor(source.getContext(), R.color.email_color);
  }

  @Override
  public void unbind() {
    DayFragment target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStickyHeaderLayout = null;
    target.mNoContentContainer = null;
    target.mNoContent = null;
    target.noContentDescription = null;
    target.noContentButton = null;
    target.mRecyclerView = null;
  }
}
