/*
 * Defines the organizations feature's actions and the reducer that applies them to
 * MeetNowOrganizationsState. The banner actions control banner visibility, while LoadAvailable,
 * AvailableLoaded and AvailableLoadingFailed follow one load of organization ids for a given
 * featureId. The reducer starts from a default state and hands each action to a matching state
 * method.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.data.reductor.meta.KotlinAction
import com.yheriatovych.reductor.Reducer

/**
 * The class is sealed, so the when in createReducer is exhaustive, and adding a subclass requires
 * a new branch there.
 */
sealed class MeetNowOrganizationsAction : KotlinAction() {

    /**
     * This reducer returns the current state unchanged for RestoreBanner.
     */
    object RestoreBanner : MeetNowOrganizationsAction()

    object HideBanner : MeetNowOrganizationsAction()

    object ShowBanner : MeetNowOrganizationsAction()

    data class LoadAvailable(
        val featureId: String
    ) : MeetNowOrganizationsAction()

    /**
     * Both the featureId and the fetched organizationIds are passed to onAvailableLoaded.
     */
    data class AvailableLoaded(
        val featureId: String,
        val organizationIds: List<String>
    ) : MeetNowOrganizationsAction()

    data class AvailableLoadingFailed(
        val featureId: String
    ) : MeetNowOrganizationsAction()

    companion object {
        @JvmStatic fun createReducer(): Reducer<MeetNowOrganizationsState> {
            // A default-constructed state is the state the store holds before any action arrives.
            val initialState = MeetNowOrganizationsState()
            // Every action maps to the matching method on the current state, and the value it
            // returns becomes the new state.
            return KotlinAction.createReducer(initialState) { currentState: MeetNowOrganizationsState, action: MeetNowOrganizationsAction ->
                when (action) {
                    // HideBanner and ShowBanner differ only in the flag passed to onBanner.
                    HideBanner -> currentState.run {
                        onBanner(false)
                    }

                    ShowBanner -> currentState.run {
                        onBanner(true)
                    }

                    is AvailableLoaded -> currentState.run {
                        onAvailableLoaded(action.featureId, action.organizationIds)
                    }

                    is AvailableLoadingFailed -> currentState.run {
                        onLoadingFailed(action.featureId)
                    }

                    is LoadAvailable -> currentState.run {
                        onLoadAvailable(action.featureId)
                    }

                    is RestoreBanner -> currentState
                }
            }
        }
    }
}
