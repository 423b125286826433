/*
 * Keeps a tag list item unless it carries a hidden marker whose status is true; a null marker
 * counts as visible.
 */
package app.attendee.profile;

import com.brivivel.android.app.model.profile.tags.BadgeTagListItem;

import rx.functions.Func1;

public final class VisibleTagFilter implements Func1<BadgeTagListItem, Boolean> {

  public static final VisibleTagFilter instance = new VisibleTagFilter();

  @Override
  public final Boolean call(BadgeTagListItem item) {
    return item.hidden() == null || !item.hidden().status();
  }
}
