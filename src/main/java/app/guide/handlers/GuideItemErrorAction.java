/*
 * Error handler for the guide item: it reports the throwable to the user with the
 * cant_open_details_screen message and a fixed detail string, and passes a dismiss listener that
 * closes the fragment.
 */
package app.guide.handlers;

import com.brivivel.android.app.fragments.guide.GuideItemFragment;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conftgv0vh.R;

import rx.functions.Action1;

public final class GuideItemErrorAction implements Action1<Throwable> {
  public final GuideItemFragment fragment;

  public GuideItemErrorAction(GuideItemFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Throwable throwable) {
    Utils.userError(fragment.getContext(), throwable,
            fragment.getString(R.string.cant_open_details_screen),
            "Unable to find item object",
            new GuideItemDismissListener(fragment));
  }
}
