/*
 * Shortcuts for Reductor: post gets the action creator for the reified type T, then dispatches the
 * action the block builds from it, and toObservable wraps one action as an Observable that emits
 * it once.
 */
package com.brivivel.android.app.data.reductor

import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Actions
import com.yheriatovych.reductor.Dispatcher

import rx.Observable

inline fun <reified T> Dispatcher.post(
		createActionBlock: (T) -> Action
) {
	dispatch(createActionBlock(stateActions<T>()))
}

inline fun <reified T> stateActions(): T = Actions.from(T::class.java)


fun Action.toObservable(): Observable<Action> {
	return Observable.just(this)
}

@JvmName("observableOf")
fun toObservable(action: Action): Observable<Action> = action.toObservable()
