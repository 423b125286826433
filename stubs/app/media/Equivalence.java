package app.media;

/**
 * Values that tell whether another holds the same content.
 */
public interface Equivalence<T> {
    boolean equivalent(T other);
}
