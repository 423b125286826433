/*
 * Looks up an about section's title TextView by id into its holder's field and clears it in
 * unbind; a missing or wrongly typed view throws IllegalStateException.
 */
package com.brivivel.android.app.adapters.delegates;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class AboutSectionDelegate$AboutSectionViewHolder_ViewBinding implements Unbinder {
  private AboutSectionDelegate.AboutSectionViewHolder target;

  public AboutSectionDelegate$AboutSectionViewHolder_ViewBinding(AboutSectionDelegate.AboutSectionViewHolder target, View source) {
    this.target = target;

    target.sectionTitle = Utils.findRequiredViewAsType(source, R.id.section_title, "field 'sectionTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutSectionDelegate.AboutSectionViewHolder target = this.target;
    // unbind may run once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionTitle = null;
  }
}
