/*
 * Stand-in for Reductor (com.yheriatovych:reductor).
 * It can't be had: no registry serves it. Only the members that the code calls, written from them.
 */
package com.yheriatovych.reductor;

public final class Cursors {
    private Cursors() {
    }

    /**
     * A cursor on the part of the source's state that the function selects. Its listeners hear of a
     * change only when the selected value is another object than the one they saw last.
     */
    public static <T, R> Cursor<R> map(final Cursor<T> source, final Function<T, R> selector) {
        return new Cursor<R>() {
            @Override
            public R getState() {
                return selector.apply(source.getState());
            }

            @Override
            public Cancelable subscribe(final StateChangeListener<R> listener) {
                final Object[] last = {getState()};
                return source.subscribe(new StateChangeListener<T>() {
                    @Override
                    public void onStateChanged(T state) {
                        R selected = selector.apply(state);
                        if (selected != last[0]) {
                            last[0] = selected;
                            listener.onStateChanged(selected);
                        }
                    }
                });
            }
        };
    }
}
