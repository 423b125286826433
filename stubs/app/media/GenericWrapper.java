package app.media;

/**
 * Holds one value.
 */
public class GenericWrapper<T> {
    public final T value;

    public GenericWrapper(T value) {
        this.value = value;
    }
}
