/*
 * Stand-in for Reductor (com.yheriatovych:reductor).
 * It can't be had: no registry serves it. Only the members that the code calls, written from them.
 */
package com.yheriatovych.reductor;

/**
 * Makes the next state from the current one (null before the first action) and an action.
 */
public interface Reducer<State> {
    State reduce(State state, Action action);
}
