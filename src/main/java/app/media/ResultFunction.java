/*
 * Generic function with no arguments that returns one value of type R from invoke.
 */
package app.media;

public interface ResultFunction<R> {
    R invoke();
}
