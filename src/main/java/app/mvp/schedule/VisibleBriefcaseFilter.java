/*
 * Predicate that keeps schedule briefcases whose isBriefcaseHidden is false, so hidden briefcases
 * are dropped from the stream it filters.
 */
package app.mvp.schedule;

import com.brivivel.android.app.model.briefcase.bookmarks.ScheduleBriefcase;

import rx.functions.Func1;

public final class VisibleBriefcaseFilter implements Func1 {
    public static final VisibleBriefcaseFilter INSTANCE = new VisibleBriefcaseFilter();

    @Override
    public final Object call(Object scheduleBriefcase) {
        return !((ScheduleBriefcase) scheduleBriefcase).isBriefcaseHidden();
    }
}
