/*
 * Enumerates two modes with integer codes 1 and 2; the static block fills valueLookup so a code
 * maps back to its constant, e.g. 2 gives Negotiated.
 */
package app.media;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum NegotiationMode3
{
	Disabled(1),
	Negotiated(2);

	private final int value;
	public static final Map<Integer, NegotiationMode3> valueLookup = new HashMap<Integer, NegotiationMode3>();

	static
	{
		for (NegotiationMode3 val : EnumSet.allOf(NegotiationMode3.class))
		{
			valueLookup.put(val.value, val);
		}
	}

	NegotiationMode3(int value)
	{
		this.value = value;
	}
}
