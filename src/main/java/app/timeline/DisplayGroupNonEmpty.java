/*
 * Filter predicate for timeline content items that drops only display groups with no entries.
 */
package app.timeline;

import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineDisplayGroup;

import java.util.List;

import rx.functions.Func1;

/**
 * A non-group item passes with TRUE, and so does null, since it fails instanceof. A group passes
 * only when its entry list is non-null and holds at least one element.
 */
public final class DisplayGroupNonEmpty implements Func1{public static final DisplayGroupNonEmpty INSTANCE=new DisplayGroupNonEmpty();@Override public Object call(final Object o){final AbstractTimeLineContentItem item=(AbstractTimeLineContentItem)o;if(!(item instanceof TimeLineDisplayGroup))return Boolean.TRUE;final List entry=((TimeLineDisplayGroup)item).entry;return entry!=null&&!entry.isEmpty();}}
