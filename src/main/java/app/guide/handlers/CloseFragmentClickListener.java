/*
 * Closes the given guide item fragment by calling its closeFragment method whenever the view this
 * listener is attached to is clicked.
 */
package app.guide.handlers;

import android.view.View;

import com.brivivel.android.app.fragments.guide.GuideItemFragment;

public final class CloseFragmentClickListener implements View.OnClickListener {

  public final GuideItemFragment fragment;

  public CloseFragmentClickListener(GuideItemFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.closeFragment();
  }
}
