/*
 * Connects the four DescriptionViewHolder fields to views inside a given root by id, and
 * disconnects them on unbind. The constructor looks up each id with findRequiredView, which fails
 * when an id is missing. It casts the web view and the panel to their types. unbind nulls the
 * fields and the stored target.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.ExpandablePanel;
import com.brivivel.android.app.widget.FrameWebView;

public class DescriptionViewHolder_ViewBinding implements Unbinder {
  private DescriptionViewHolder target;

  public DescriptionViewHolder_ViewBinding(DescriptionViewHolder target, View source) {
    this.target = target;

    target.vContainer = Utils.findRequiredView(source, R.id.description_layout, "field 'vContainer'");
    target.mDescriptionView = Utils.castView(Utils.findRequiredView(source, R.id.description_view, "field 'mDescriptionView'"), R.id.description_view, "field 'mDescriptionView'", FrameWebView.class);
    target.mExpandableDescriptionLayout = Utils.castView(Utils.findRequiredView(source, R.id.expandable_description_layout, "field 'mExpandableDescriptionLayout'"), R.id.expandable_description_layout, "field 'mExpandableDescriptionLayout'", ExpandablePanel.class);
    target.mDescriptionShowMore = Utils.findRequiredView(source, R.id.description_show_more, "field 'mDescriptionShowMore'");
  }

  @Override
  public void unbind() {
    DescriptionViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vContainer = null;
    target.mDescriptionView = null;
    target.mExpandableDescriptionLayout = null;
    target.mDescriptionShowMore = null;
  }
}
