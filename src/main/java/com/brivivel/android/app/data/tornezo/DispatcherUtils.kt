package com.brivivel.android.app.data.tornezo

import com.yheriatovych.tornezo.Action
import com.yheriatovych.tornezo.Actions
import com.yheriatovych.tornezo.Dispatcher

import rx.Observable

inline fun <reified T> Dispatcher.post(
		createActionBlock: (T) -> Action
) {
	dispatch(createActionBlock(stateActions<T>()))
}

/**
 * The reified T lets Actions.from get the action creator class without an explicit class argument.
 */
inline fun <reified T> stateActions(): T = Actions.from(T::class.java)


fun Action.toObservable(): Observable<Action> {
	return Observable.just(this)
}

@JvmName("observableOf")
fun toObservable(action: Action): Observable<Action> = action.toObservable()
