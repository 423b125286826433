/*
 * Enum with the same shape as NegotiationMode2: Disabled maps to 1 and Negotiated to 2. byValue is
 * filled once when the class loads, so lookup by code works, and a code with no constant returns
 * null.
 */
package app.media;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum NegotiationState {
	Disabled(1),
	Negotiated(2);

	public static final Map<Integer, NegotiationState> byValue = new HashMap();
	private final int value;

	NegotiationState(int value2) {
		this.value = value2;
	}

	static {
		// EnumSet.allOf visits the constants in declaration order. Each code is distinct, so no
		// entry overwrites another.
		for (NegotiationState negotiationState : EnumSet.allOf(NegotiationState.class)) {
			byValue.put(Integer.valueOf(negotiationState.value), negotiationState);
		}
	}
}
