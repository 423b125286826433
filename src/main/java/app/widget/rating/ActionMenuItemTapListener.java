/*
 * Menu click listener that runs the wrapped Action0 and reports the click as handled by returning
 * true.
 */
package app.widget.rating;

import android.view.MenuItem;

import lombok.RequiredArgsConstructor;

import rx.functions.Action0;

@RequiredArgsConstructor
public final class ActionMenuItemTapListener implements MenuItem.OnMenuItemClickListener {
  public final Action0 action;

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    action.call();
    return true;
  }
}
