/*
 * Stand-in for Reductor (com.yheriatovych:reductor).
 * It can't be had: no registry serves it. Only the members that the code calls, written from them.
 */
package com.yheriatovych.reductor;

/**
 * Wraps the store's dispatcher: it gets the store and the next dispatcher in the chain.
 */
public interface Middleware<State> {
    Dispatcher create(Store<State> store, Dispatcher nextDispatcher);
}
