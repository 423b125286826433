/*
 * Adapts an Rx Action0 to a view click listener, running the stored callback on every click
 * whatever view was clicked.
 */
package app.adapters.delegates.callbacks;

import android.view.View;

import rx.functions.Action0;

public final class ActionClickListener implements View.OnClickListener {
  public ActionClickListener(Action0 callback) {
    this.callback = callback;
  }
  @Override public final void onClick(View view) {
    callback.call();
  }
  public final Action0 callback;
}
