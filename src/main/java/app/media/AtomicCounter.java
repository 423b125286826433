/*
 * Keeps a long value that can be shared across threads, using an AtomicLong. Each update method
 * applies its change as one atomic step and returns the new value, so callers never need a
 * separate read after an update.
 */
package app.media;

import java.util.concurrent.atomic.AtomicLong;

public class AtomicCounter {
	/**
	 * The field is public, so code can also reach the AtomicLong directly and skip these helpers.
	 */
	public AtomicLong value = new AtomicLong();

	public long add(long j) {
		return this.value.addAndGet(j);
	}

	public long get() {
		return this.value.get();
	}

	public long increment() {
		return this.value.incrementAndGet();
	}

	public long subtract(long j) {
		// Subtracting is done by adding the negated value. Overflow wraps as in plain long
		// arithmetic, and negating Long.MIN_VALUE gives Long.MIN_VALUE back.
		return this.value.addAndGet(-j);
	}
}
