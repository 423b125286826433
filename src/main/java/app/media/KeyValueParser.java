/*
 * Applies one parsed field to a record entry: "key" is deserialized as a string, "value" as raw
 * data, and a null or other name sets nothing.
 */
package app.media;

public final class KeyValueParser implements Action32
{
	@Override
	public void invoke(Object context, Object key, Object value)
	{
		RecordEntry r = (RecordEntry)context;
		String name = (String)key;
		String valueString = (String)value;

		// Change tracking is off while the setters run so parsed fields are not tracked as
		// changes, and it is turned back on even when no field matched.
		r.trackChanges = false;

		if (name != null)
		{
			if (StringMatcher.areEqual(name, "key"))
			{
				r.setKey(StatsConverter.deserializeString(valueString));
			}
			else if (StringMatcher.areEqual(name, "value"))
			{
				r.setValue(StatsConverter.deserializeRaw(valueString));
			}
		}

		r.trackChanges = true;
	}
}
