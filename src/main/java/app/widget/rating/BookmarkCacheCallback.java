/*
 * Rx callback that caches each received bookmark in the controller's bookmarks, keyed by the
 * briefcase's target id.
 */
package app.widget.rating;

import com.brivivel.android.app.model.briefcase.bookmarks.BookmarkBriefcase;
import com.brivivel.android.app.widget.controller.BaseBookmarkController;

import lombok.RequiredArgsConstructor;

import rx.functions.Action1;

@RequiredArgsConstructor
public final class BookmarkCacheCallback implements Action1<BookmarkBriefcase> {
  public final BaseBookmarkController controller;

  @Override
  public void call(BookmarkBriefcase briefcase) {
    // Hidden briefcases are skipped, but an entry already cached for that id is not removed.
    if (!briefcase.isBriefcaseHidden()) {
      controller.bookmarks.put(briefcase.getTargetId(), briefcase);
    }
  }
}
