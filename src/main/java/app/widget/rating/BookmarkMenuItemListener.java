/*
 * Bookmark toggle for a menu item: a click gives a short vibration, then asks the menu controller
 * to handle the bookmark, and once the controller reports the new state, the stored menu item is
 * refreshed to match it.
 */
package app.widget.rating;

import android.content.Context;
import android.os.Vibrator;
import android.view.MenuItem;

import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.widget.controller.BaseMenuController;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class BookmarkMenuItemListener implements MenuItem.OnMenuItemClickListener {
  public final BaseMenuController controller;

  public final Context context;
  public final Bookmarkable bookmarkable;
  public final MenuItem menuItem;

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    Vibrator v = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
    v.vibrate(20);

    // The state arrives untyped and is cast to Boolean; the stored menuItem is refreshed, not the
    // clicked item.
    controller.handleBookmarkClick(context, bookmarkable, newState -> controller.refreshBookmark(context, bookmarkable, menuItem, (Boolean) newState));
    return true;
  }
}
