/*
 * Ties one list item to a guide delegate, so any click passes that item, not the view, to
 * delegate.clickListener.
 */
package app.adapters.delegates.callbacks;

import android.view.View;

import com.brivivel.android.app.adapters.delegates.BaseGuideDelegate;

public final class GuideItemClickListener implements View.OnClickListener {
  public GuideItemClickListener(BaseGuideDelegate delegate, Object item) {
    this.delegate = delegate;
    this.item = item;
  }
  @Override public final void onClick(View view) {
    // The listener is read from the delegate at click time, not at construction.
    delegate.clickListener.call(item);
  }
  public final BaseGuideDelegate delegate;
  public final Object item;
}
