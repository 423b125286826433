/*
 * Functional interface taking three typed arguments and returning a result of type R.
 */
package app.media;

public interface TriFunction<T1, T2, T3, R> {
    R invoke(T1 arg1, T2 arg2, T3 arg3);
}
