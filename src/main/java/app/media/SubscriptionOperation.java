/*
 * Two operations with numeric codes, Subscribe 1 and Unsubscribe 2. The static block fills lookup,
 * mapping each code to its constant, once the constants exist.
 */
package app.media;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum SubscriptionOperation {
	Subscribe(1), Unsubscribe(2);

	public static final Map<Integer, SubscriptionOperation> lookup = new HashMap<Integer, SubscriptionOperation>();

	static {
		for (final SubscriptionOperation s : EnumSet.allOf(SubscriptionOperation.class)) {
			lookup.put(s.value, s);
		}
	}

	private final int value;

	private SubscriptionOperation(final int value) {
		this.value = value;
	}
}
