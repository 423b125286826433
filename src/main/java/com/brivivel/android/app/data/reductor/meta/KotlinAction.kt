package com.brivivel.android.app.data.reductor.meta

import com.brivivel.android.app.data.reductor.AppStageEpic
import com.brivivel.android.app.data.reductor.AppStageState
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Cursor
import com.yheriatovych.reductor.Reducer
import rx.Observable
import java.util.UUID

/**
 * An action that is a Kotlin object: its type is KOTLIN_ACTION and its first value is the object
 * itself, so reducers and epics pick their own kind with `is`.
 */
abstract class KotlinAction : Action(TYPE, arrayOfNulls(1)) {

    /**
     * Tells this dispatch apart from any other, so that a failure can name the action it ends.
     */
    val id: String = UUID.randomUUID().toString()

    init {
        values[0] = this
    }

    companion object {
        const val TYPE = "KOTLIN_ACTION"

        /**
         * A reducer of the actions of kind A; a null state starts from initialState.
         */
        inline fun <S, reified A> createReducer(initialState: S, crossinline reduce: (S, A) -> S): Reducer<S> =
            Reducer { state, action ->
                val current = state ?: initialState
                val kotlinAction = if (isKotlinAction(action)) action.values[0] as? A else null
                if (kotlinAction != null) reduce(current, kotlinAction) else current
            }

        /**
         * A stage epic that gets only the actions of kind A.
         */
        inline fun <reified A> createAppStageEpic(
            crossinline epic: (Observable<A>, Cursor<AppStageState>) -> Observable<*>
        ): AppStageEpic = AppStageEpic { actions, state ->
            epic(actions.filter { isKotlinAction(it) && it.values[0] is A }.map { it.values[0] as A }, state)
        }
    }
}

fun isKotlinAction(action: Action): Boolean = action.type == KotlinAction.TYPE

@JvmName("isKotlinActionExtension")
fun Action.isKotlinAction(): Boolean = isKotlinAction(this)
