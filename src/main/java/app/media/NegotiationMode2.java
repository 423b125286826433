/*
 * Two-valued enum whose constants carry the integer codes 1 and 2. The static block fills byValue
 * after all constants exist, so a code can be turned back into a constant: byValue.get(2) gives
 * Negotiated, and an unknown code gives null.
 */
package app.media;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum NegotiationMode2 {
	Disabled(1),
	Negotiated(2);

	public static final Map<Integer, NegotiationMode2> byValue = new HashMap();
	/**
	 * This integer is the only key used in byValue, and the class has no getter for it.
	 */
	private final int value;

	NegotiationMode2(int value2) {
		this.value = value2;
	}

	static {
		for (NegotiationMode2 negotiationMode : EnumSet.allOf(NegotiationMode2.class)) {
			byValue.put(Integer.valueOf(negotiationMode.value), negotiationMode);
		}
	}
}
