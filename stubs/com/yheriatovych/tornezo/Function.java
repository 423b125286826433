/*
 * Stand-in for Reductor (com.yheriatovych:reductor), which the code names com.yheriatovych.tornezo.
 * It can't be had: no registry serves it. Only the members that the code calls, written from them.
 */
package com.yheriatovych.tornezo;

/**
 * Selects a part of a state.
 */
public interface Function<T, R> {
    R apply(T value);
}
