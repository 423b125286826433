/*
 * Closes the guide item fragment when a dialog is dismissed; GuideItemErrorAction passes it into
 * the user error call.
 */
package app.guide.handlers;

import android.content.DialogInterface;

import com.brivivel.android.app.fragments.guide.GuideItemFragment;

public final class GuideItemDismissListener implements DialogInterface.OnDismissListener {

  public final GuideItemFragment fragment;

  public GuideItemDismissListener(GuideItemFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    fragment.closeFragment();
  }
}
