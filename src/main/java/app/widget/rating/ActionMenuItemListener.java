/*
 * Adapts an Rx Action0 to a menu item click: it runs the action and returns true to mark the click
 * consumed.
 */
package app.widget.rating;

import android.view.MenuItem;

import lombok.RequiredArgsConstructor;

import rx.functions.Action0;

@RequiredArgsConstructor
public final class ActionMenuItemListener implements MenuItem.OnMenuItemClickListener {
  public final Action0 action;

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    action.call();
    return true;
  }
}
