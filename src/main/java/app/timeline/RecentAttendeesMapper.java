package app.timeline;

import com.brivivel.android.app.model.ListResponse;
import com.brivivel.android.app.providers.timeline.RecentAttendeeAgregator;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Attendees with names that are empty or only whitespace are dropped by HasNameFilter before the
 * rest are saved to the cache as one List.
 */
public final class RecentAttendeesMapper implements Func1{public final RecentAttendeeAgregator aggregator;@Override public Object call(final Object listResponse){final RecentAttendeeAgregator aggregator=this.aggregator;final ListResponse listResponse2=(ListResponse)listResponse;return Observable.from(listResponse2.items).filter(HasNameFilter.INSTANCE).toList().doOnNext(attendees->RecentAttendeeAgregator.saveToCache(aggregator,(List)attendees));}public RecentAttendeesMapper(final RecentAttendeeAgregator aggregator){this.aggregator=aggregator;}}
