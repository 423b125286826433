/*
 * Maps each header extension form to an int; byValue is filled from every constant when the class
 * initializes, so 1 gives OneByte, 2 gives TwoByte, and any other key gives null.
 */
package app.media;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Header extension type.
 */
public enum HeaderExtensionType
{
	/**
	 * One-byte header.
	 */
	OneByte(1),

	/**
	 * Two-byte header.
	 */
	TwoByte(2);

	public static final Map<Integer, HeaderExtensionType> byValue = new HashMap<Integer, HeaderExtensionType>();

	static
	{
		for (HeaderExtensionType type : EnumSet.allOf(HeaderExtensionType.class))
			byValue.put(type.value, type);
	}

	private final int value;

	private HeaderExtensionType(int value)
	{
		this.value = value;
	}
}
