/*
 * Orders timeline items newest first by comparing the second item's timestamp to the first's. For
 * stamps of 5 and 9, the item with 9 sorts ahead.
 */
package app.timeline;

import com.brivivel.android.app.model.timeline.TimeLineItem;

import rx.functions.Func2;

public final class TimeStampComparator implements Func2{public static final TimeStampComparator INSTANCE=new TimeStampComparator();@Override public Object call(final Object timelineItem,final Object timelineItem2){return ((TimeLineItem)timelineItem2).getTimeStamp().compareTo(((TimeLineItem)timelineItem).getTimeStamp());}}
