/*
 * Turns any emission into a delay that ends once the given RecyclerView stops animating and laying
 * out.
 */
package app.ui.fragments.actions;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public final class ListRefreshDelayFunc implements Func1 {
    public final RecyclerView recyclerView;

    public ListRefreshDelayFunc(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final Object call(Object obj) {
        // Polls every 50 ms. The interval never completes, so first() waits until a tick passes
        // the idle filter, or until the subscriber unsubscribes, and then emits that one tick.
        return Observable.interval(50L, TimeUnit.MILLISECONDS).filter(new AnimationIdleFilter(this.recyclerView)).first();
    }
}
