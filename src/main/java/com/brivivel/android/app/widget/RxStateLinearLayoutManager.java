/*
 * Publishes the RecyclerView.State from each onLayoutCompleted through layoutStates, after the
 * base class has finished, so callers can act once a layout pass is done; a subscriber sees only
 * layouts completed after it subscribes, as a PublishSubject keeps no past values.
 */
package com.brivivel.android.app.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * A vertical LinearLayoutManager that emits the list's state after each completed layout.
 */
public class RxStateLinearLayoutManager extends LinearLayoutManager {

    private final PublishSubject<RecyclerView.State> layoutStateSubject = PublishSubject.create();

    public final Observable<RecyclerView.State> layoutStates = layoutStateSubject.asObservable();

    public RxStateLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        layoutStateSubject.onNext(state);
    }
}
