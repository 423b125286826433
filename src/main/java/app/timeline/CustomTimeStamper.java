/*
 * Returns a lasting Date for a key from a shared timestamps map. A key with no date yet gets the
 * current time. That date is stored in the map, and the whole map is written as JSON to the
 * provider's SharedPreferences under custom_times_timestamps.
 */
package app.timeline;

import com.brivivel.android.app.providers.timeline.TimeLineCustomItemsProvider;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.Date;
import java.util.Map;

import rx.functions.Func1;

/**
 * A null value counts as missing. Once a key has a date, later calls return that same date. If
 * Jackson cannot serialize the map, the preference write is skipped, but the new date stays in
 * memory.
 */
public final class CustomTimeStamper implements Func1{public final TimeLineCustomItemsProvider provider;public final Map timestamps;@Override public Object call(final Object o){final TimeLineCustomItemsProvider provider=this.provider;final Map timestamps=this.timestamps;final String key=(String)o;Date date;if((date=(Date)timestamps.get(key))==null){date=new Date();timestamps.put(key,date);try{provider.mSharedPreferences.edit().putString("custom_times_timestamps",provider.mObjectMapper.writeValueAsString(timestamps)).apply();}catch(JsonProcessingException ex){}}return date;}public CustomTimeStamper(final TimeLineCustomItemsProvider provider,final Map timestamps){this.provider=provider;this.timestamps=timestamps;}}
