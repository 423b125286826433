/*
 * Stores each parsed field in a key-value store under its name, deserializing the raw value first
 * and passing false as the third argument to set.
 */
package app.media;

public final class KeyValueSetter implements Action32
{
	@Override
	public void invoke(Object context, Object key, Object value)
	{
		KeyValueStore kv = (KeyValueStore)context;
		kv.set((String)key, StatsConverter.deserializeRaw((String)value), false);
	}
}
