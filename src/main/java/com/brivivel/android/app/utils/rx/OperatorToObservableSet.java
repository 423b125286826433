/*
 * Gathers every item from the source into a set and emits that set as one value once the source
 * completes. Items are collected in insertion order and copied into a HashSet on completion. The
 * copy goes to a SingleDelayedProducer, which emits it once the child has requested it. Errors go
 * straight to the child.
 */
package com.brivivel.android.app.utils.rx;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.internal.producers.SingleDelayedProducer;

/**
 * Collects the values from the source {@link Observable} into a {@link Set}.
 *
 * @param <T> The type of the elements in the set.
 */
public final class OperatorToObservableSet<T> implements Observable.Operator<Set<T>, T> {
    public static <T> OperatorToObservableSet<T> instance() {
        // One stateless instance serves every element type through an unchecked cast.
        return (OperatorToObservableSet<T>)InstanceHolder.INSTANCE;
    }

    private OperatorToObservableSet() {
    }

    @Override
    public Subscriber<? super T> call(final Subscriber<? super Set<T>> child) {
        final SingleDelayedProducer<Set<T>> producer = new SingleDelayedProducer<>(child);
        Subscriber<T> parent = new Subscriber<T>() {
            public Set<T> values = new LinkedHashSet<>();
            public boolean done = false;

            @Override
            public void onStart() {
                // Upstream is requested without limit, since nothing is emitted before completion
                // anyway.
                request(Long.MAX_VALUE);
            }

            @Override
            public void onCompleted() {
                // done makes repeated completion a no-op and stops onNext from adding after
                // completion.
                if (!done) {
                    done = true;
                    Set<T> clone;
                    try {
                        clone = new HashSet<>(values);
                    } catch (Throwable t) {
                        child.onError(t);
                        return;
                    }
                    values = null;
                    producer.setValue(clone);
                }
            }

            @Override
            public void onError(Throwable e) {
                child.onError(e);
            }
            @Override
            public void onNext(T t) {
                if (!done) {
                    // The set drops duplicates, so ten items with three distinct values give a
                    // three-element set.
                    values.add(t);
                }
            }
        };
        // Linking the subscribers means unsubscribing the child also unsubscribes from the source.
        child.add(parent);
        child.setProducer(producer);
        return parent;
    }

    public static final class InstanceHolder {
        public static final OperatorToObservableSet<Object> INSTANCE = new OperatorToObservableSet<>();
    }
}
