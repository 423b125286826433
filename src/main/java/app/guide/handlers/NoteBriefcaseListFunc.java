/*
 * Counts the notes attached to the guide fragment's current item. The incoming list is streamed,
 * narrowed to NoteBriefcase entries, and filtered with NoteBriefcaseFilter.
 */
package app.guide.handlers;

import com.brivivel.android.app.fragments.guide.GuideItemFragment;
import com.brivivel.android.app.model.briefcase.bookmarks.NoteBriefcase;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;


public final class NoteBriefcaseListFunc implements Func1 {

  public final GuideItemFragment fragment;

  public NoteBriefcaseListFunc(GuideItemFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object call(Object object) {
    List list = (List) object;

    Observable obs1 = Observable.from(list);
    Class<NoteBriefcase> clazz = NoteBriefcase.class;

    Observable obs2 = obs1.ofType(clazz)
        .filter(new NoteBriefcaseFilter(fragment));

    // count emits a single Integer, which is 0 for an empty list; NotesButtonBinder casts its
    // input to Integer.
    return obs2.count();
  }
}
