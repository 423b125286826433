/*
 * Adds the speaker's sessions layout to the social details binding, whose constructor runs first
 * and whose unbind runs last.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.LinearLayout;

import com.brivivel.android.app.R;

import butterknife.internal.Utils;

public class SpeakerDetailsFragment_ViewBinding extends SocialDetailsFragment_ViewBinding {
  private SpeakerDetailsFragment target;

  public SpeakerDetailsFragment_ViewBinding(SpeakerDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Finding the view and then casting it checks both presence and type: a sessions_layout that
    // is not a LinearLayout throws IllegalStateException.
    target.mSessionsLayout = Utils.castView(Utils.findRequiredView(source, R.id.sessions_layout, "field 'mSessionsLayout'"), R.id.sessions_layout, "field 'mSessionsLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SpeakerDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSessionsLayout = null;

    super.unbind();
  }
}
