/*
 * Maps each protocol constant to an int value; byValue is filled from every constant when the
 * class initializes, so a lookup of 1 returns RtcDataChannelSctpProtocol.
 */
package app.media;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum DataChannelProtocol
{
	/**
	 * RTC Data Channel (SCTP)
	 */
	RtcDataChannelSctpProtocol(1);

	public static final Map<Integer, DataChannelProtocol> byValue = new HashMap<Integer, DataChannelProtocol>();

	static
	{
		for (DataChannelProtocol type : EnumSet.allOf(DataChannelProtocol.class))
			byValue.put(type.value, type);
	}

	private final int value;

	private DataChannelProtocol(int value)
	{
		this.value = value;
	}
}
