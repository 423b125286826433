/*
 * Stand-in for Reductor (com.yheriatovych:reductor).
 * It can't be had: no registry serves it. Only the members that the code calls, written from them.
 */
package com.yheriatovych.reductor;

/**
 * A state that can be read at any time and watched for changes.
 */
public interface Cursor<State> {
    State getState();

    Cancelable subscribe(StateChangeListener<State> listener);
}
