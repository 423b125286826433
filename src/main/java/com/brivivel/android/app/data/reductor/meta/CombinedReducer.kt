/*
 * Runs several reducers over one state type in the order given to of. Each reducer receives the
 * previous one's output, so later reducers see earlier changes.
 */
package com.brivivel.android.app.data.reductor.meta

import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Reducer

class CombinedReducer<State> internal constructor(
    private val reducers: List<Reducer<State>>
) : Reducer<State> {

    companion object {

        @JvmStatic
        fun <T> of(vararg reducers: Reducer<T>): CombinedReducer<T> {
            return CombinedReducer(reducers.toList())
        }
    }

    /**
     * With an empty reducer list the input state is returned unchanged.
     */
    override fun reduce(state: State, action: Action): State {
        var currentState = state
        reducers.forEach {
            currentState = it.reduce(currentState, action)
        }
        return currentState
    }
}
