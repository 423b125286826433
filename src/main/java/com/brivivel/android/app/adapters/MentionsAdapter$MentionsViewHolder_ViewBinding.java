/*
 * Binds a mention row holder's four views by resource id and reads its avatar pixel size from
 * resources when constructed. unbind then drops those view references from the holder, and only
 * once.
 */
package com.brivivel.android.app.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

import butterknife.internal.Utils;


public class MentionsAdapter$MentionsViewHolder_ViewBinding implements Unbinder {
  private MentionsAdapter.MentionsViewHolder target;

  public MentionsAdapter$MentionsViewHolder_ViewBinding(MentionsAdapter.MentionsViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView fails with an exception naming the field if the row layout lacks the id, so
    // a layout change surfaces at bind time rather than as a null later.
    target.icon = Utils.castView(Utils.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'", RoundedImageView.class);
    target.name = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
    target.position = Utils.castView(Utils.findRequiredView(source, R.id.position, "field 'position'"), R.id.position, "field 'position'", TextView.class);
    target.company = Utils.castView(Utils.findRequiredView(source, R.id.company, "field 'company'"), R.id.company, "field 'company'", TextView.class);
    // dSize is a plain int read from resources, so unbind leaves it in place.
    target.dSize = source.getContext().getResources().getDimensionPixelSize(R.dimen.small_photo_size);
  }

  @Override
  public void unbind() {
    MentionsAdapter.MentionsViewHolder target = this.target;
    // Because target is nulled just below, a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.position = null;
    target.company = null;
  }
}
