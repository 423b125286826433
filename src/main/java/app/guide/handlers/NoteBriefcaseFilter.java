/*
 * Filter predicate for note briefcase items. It keeps a note only when the note is not hidden and
 * its target id equals the id of the guide fragment's current item, and returns the answer as a
 * boxed Boolean.
 */
package app.guide.handlers;

import com.brivivel.android.app.fragments.guide.GuideItemFragment;
import com.brivivel.android.app.model.briefcase.bookmarks.NoteBriefcase;

import rx.functions.Func1;

public final class NoteBriefcaseFilter implements Func1 {
  public final GuideItemFragment fragment;

  public NoteBriefcaseFilter(GuideItemFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object call(Object object) {

    NoteBriefcase briefcase = (NoteBriefcase) object;

    return !briefcase.isBriefcaseHidden() && fragment.getItem().getId().equals(briefcase.getTargetId());
  }
}
