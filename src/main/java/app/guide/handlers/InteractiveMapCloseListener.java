/*
 * View click handler that closes the interactive map feature fragment it was built with; the
 * clicked view is not consulted.
 */
package app.guide.handlers;

import android.view.View;

import com.brivivel.android.app.fragments.guide.InteractiveMapFeatureFragment;

public final class InteractiveMapCloseListener implements View.OnClickListener {
  public final InteractiveMapFeatureFragment fragment;

  public InteractiveMapCloseListener(InteractiveMapFeatureFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.closeFragment();
  }
}
