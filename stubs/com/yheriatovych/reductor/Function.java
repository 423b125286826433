/*
 * Stand-in for Reductor (com.yheriatovych:reductor).
 * It can't be had: no registry serves it. Only the members that the code calls, written from them.
 */
package com.yheriatovych.reductor;

/**
 * Selects a part of a state.
 */
public interface Function<T, R> {
    R apply(T value);
}
