/*
 * Holds one mutable value; hasValue is false while it is null.
 */
package app.media;

public class MutableHolder<T> {
	public T value = null;

	public MutableHolder() {

	}

	public MutableHolder(T value) {
		this.value = value;
	}

	public boolean hasValue() {
		return value != null;
	}
}
