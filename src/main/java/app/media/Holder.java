/*
 * Mutable box for one value, so callers can share and update it by reference.
 */
package app.media;

public class Holder<T>
{
    public T value;

    public Holder(T value) {
        this.value = value;
    }
}
