/*
 * Passes a value that is null or whose Hidden status is false, so only items marked hidden are
 * removed.
 */
package app.timeline;

import com.brivivel.android.app.model.Hidden;

import rx.functions.Func1;

public final class VisibilityFilter implements Func1{public static final VisibilityFilter INSTANCE=new VisibilityFilter();@Override public Object call(final Object hidden){return hidden==null||!((Hidden)hidden).status();}}
