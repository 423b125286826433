/*
 * Reductor epics that keep schedule state in line with the app config and write it to the
 * Persister. updateRegistrationFromSnapshot turns each config update or restore into update and
 * removal actions. The save epics watch schedule actions and, after a debounce where one is set,
 * read the current state through the cursor and persist one slice of it under a storage key,
 * emitting nothing. Because they read the cursor rather than the action, what is written is
 * whatever state the cursor holds when the save runs.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.config.scheduleFeatures
import com.brivivel.android.app.model.features.guide.ScheduleFeature
import com.brivivel.android.app.persistance.Persister
import com.brivivel.android.app.persistance.StorageKeys
import com.brivivel.android.app.utils.filterNotNullValues
import com.yheriatovych.reductor.Cursor
import com.yheriatovych.reductor.Actions
import com.yheriatovych.reductor.observable.Epics
import java.util.concurrent.TimeUnit
import rx.Observable

class SchedulesEpics {
    /**
     * Proxy that builds SchedulesActions instances, used here to emit update and remove actions.
     */
    private val scheduleActions = Actions.from(SchedulesActions::class.java)

    /**
     * A null anywhere along the config chain gives an empty list, so the snapshot epic then emits
     * only removals.
     */
    private fun Cursor<AppStageState>.scheduleFeatures(): List<ScheduleFeature> =
        this.state.configs().appConfig()?.data()?.scheduleFeatures() ?: emptyList()

    fun updateRegistrationFromSnapshot() = AppStageEpic { actions, cursor ->
        actions
            .filter { it.type in listOf("APP_CONFIG_UPDATED", "APP_CONFIG_RESTORE") }
            .flatMap {
                // Maps each feature id to its registration only when forRegistration() is true,
                // then drops nulls; with duplicate ids, associate keeps the last feature.
                val registrations = cursor.scheduleFeatures().associate { Pair(it.id(), if (it.forRegistration()) it.registration() else null) }.filterNotNullValues()
                val updateActions = registrations.map { (scheduleId, registration) -> scheduleActions.updateRegistration(scheduleId, registration) }

                // Example: features A (with registration) and B (without), saved configs A and C
                // both holding registrations, gives update for A and remove for C, while B gets
                // nothing.
                val savedRegistrations = cursor.state.schedules().configs.mapValues { it.value.registration }.filterNotNullValues()
                val removeActions = savedRegistrations.filterKeys { !registrations.containsKey(it) }
                    .map { (scheduleId, _) -> scheduleActions.removeRegistration(scheduleId) }

                Observable.from(updateActions + removeActions)
            }
    }

    fun clear(persister: Persister) = AppStageEpic { actions, _ ->
        actions
            .filter(Epics.ofType("META_ACTION_CLEAR"))
            .debounce(1, TimeUnit.SECONDS)
            .flatMap {
                persister.save(StorageKeys.SCHEDULE_CONFIGS, emptyMap<String, ScheduleConfig>())

                Observable.empty<Any>()
            }
    }

    fun save(persister: Persister) = AppStageEpic { actions, cursor ->
        actions
            .filter { it.type in listOf(SchedulesActions.SELECT_REGISTRATION_TICKET, SchedulesActions.SELECT_SCHEDULE_MODE,
                SchedulesActions.UPDATE_DEFAULT_REMINDER,
                SchedulesActions.HIDE_NO_MODIFICATION_NOTIFICATION, SchedulesActions.HIDE_NO_TICKET_NOTIFICATION) }
            .debounce(1, TimeUnit.SECONDS)
            .flatMap {
                val schedulesState = cursor.state.schedules()

                persister.save(StorageKeys.SCHEDULE_CONFIGS, schedulesState.configs)

                Observable.empty<Any>()
            }
    }

    fun saveNeedConfirmOverlap(persister: Persister) = AppStageEpic { actions, cursor ->
        actions
            .filter { it.type == SchedulesActions.NEED_CONFIRM_OVERLAP }
            .flatMap {
                val schedulesState = cursor.state.schedules()

                persister.save(StorageKeys.NEED_CONFIRM_OVERLAP, schedulesState.needConfirmOverlap)

                Observable.empty<Any>()
            }
    }

    fun saveViewPosition(persister: Persister) = AppStageEpic { actions, cursor ->
        actions
            .filter { it.type in listOf(SchedulesActions.SAVE_VIEW_POSITION, SchedulesActions.SAVE_SELECTED_DAY) }
            .debounce(3, TimeUnit.SECONDS)
            .flatMap {
                val schedulesState = cursor.state.schedules()

                persister.save(StorageKeys.SCHEDULE_VIEW_POSITIONS, schedulesState.viewPositions)

                Observable.empty<Any>()
            }
    }
}
