/*
 * Adds the about title text view to the web view that the section binding already binds, and
 * clears both on unbind.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.brivivel.android.app.R;

import butterknife.internal.Utils;

public class AboutDetailsFragment_ViewBinding extends BaseAboutSectionFragment_ViewBinding {
  private AboutDetailsFragment target;

  @UiThread
  public AboutDetailsFragment_ViewBinding(AboutDetailsFragment target, View source) {
    // The parent constructor runs first and binds the web view.
    super(target, source);

    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.about_title, "field 'mTitleView'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;

    // The parent's field is cleared last, after this class's own field.
    super.unbind();
  }
}
