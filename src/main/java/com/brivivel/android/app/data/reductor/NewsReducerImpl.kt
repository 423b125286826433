package com.brivivel.android.app.data.reductor

import com.yheriatovych.reductor.Action

/**
 * Hands each news action to the NewsReducer method of the same name.
 */
internal class NewsReducerImpl : NewsReducer() {

    override fun reduce(state: NewsState?, action: Action): NewsState {
        val current = state ?: initialState()
        return when (action.type) {
            NewsActions.RELOAD -> reload(current, action.getValue(0))
            NewsActions.RELOADED -> reloaded(current, action.getValue(0), action.getValue(1))
            else -> current
        }
    }
}
