/*
 * Reads a JSON object stored under the given SharedPreferences key and parses it with the
 * provider's ObjectMapper into a HashMap of String to Date.
 */
package app.timeline;

import com.brivivel.android.app.providers.timeline.TimeLineCustomItemsProvider;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Func1;

/**
 * A missing preference defaults to "{}", which parses to an empty map. An IOException from parsing
 * also returns a new empty HashMap, so bad stored JSON is dropped instead of failing the stream.
 */
public final class CustomTimesLoader implements Func1{public final TimeLineCustomItemsProvider provider;@Override public Object call(final Object o){final TimeLineCustomItemsProvider provider=this.provider;final String key=(String)o;try{final String json=provider.mSharedPreferences.getString(key,"{}");final ObjectMapper objectMapper=provider.mObjectMapper;return (Map)objectMapper.readValue(json,objectMapper.getTypeFactory().constructMapType(HashMap.class,String.class,Date.class));}catch(IOException ex){return new HashMap();}}public CustomTimesLoader(final TimeLineCustomItemsProvider provider){this.provider=provider;}}
