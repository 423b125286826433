/*
 * Puts the fragment's switch into its field when built from an inflated view, and clears that
 * field on unbind, which may be called only once per binding.
 */
package com.brivivel.android.app.fragments.settings;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.brivivel.android.app.R;

import butterknife.internal.Utils;

/**
 * Connects RecommendationsSettingsFragment's switch to its layout.
 */
public class RecommendationsSettingsFragment_ViewBinding implements Unbinder {
  private RecommendationsSettingsFragment target;

  public RecommendationsSettingsFragment_ViewBinding(RecommendationsSettingsFragment target, View source) {
    this.target = target;

    // Butterknife's findRequiredView throws when the layout has no view with this id, and castView
    // throws when the view is not a SwitchCompat; the quoted field name goes into those messages.
    target.recommendationsSwitch = Utils.castView(Utils.findRequiredView(source, R.id.recommendations_switch, "field 'recommendationsSwitch'"), R.id.recommendations_switch, "field 'recommendationsSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    RecommendationsSettingsFragment target = this.target;
    // A null target means unbind already ran, so a second call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendationsSwitch = null;
  }
}
