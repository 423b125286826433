/*
 * Adds a mapNotNull operator to RxJava 1 observables that maps each item and drops null results.
 */
package com.brivivel.android.app.utils.rx

import rx.Observable
import rx.functions.Func1

@Suppress("UNCHECKED_CAST")
fun <T, R> Observable<T>.mapNotNull(func: (T) -> R?): Observable<R> {
    return map(Func1{ data -> func(data)}).filter { it != null } as Observable<R>
}
