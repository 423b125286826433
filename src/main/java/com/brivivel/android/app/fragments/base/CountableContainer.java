package com.brivivel.android.app.fragments.base;

import rx.Observable;

/**
 * A page that reports how many items it holds, for the count shown on its tab.
 */
public interface CountableContainer {

    Observable<Integer> getCountsObservable();
}
