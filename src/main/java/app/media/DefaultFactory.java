/*
 * Supplier that builds a new Candidate on each invoke, so no instance is ever shared between
 * callers.
 */
package app.media;

public final class DefaultFactory implements Supplier {
	public Object invoke() {
		return new Candidate();
	}
}
