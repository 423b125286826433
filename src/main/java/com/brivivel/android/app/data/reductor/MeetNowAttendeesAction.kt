/*
 * Declares the Meet Now representative actions and builds the reducer that applies them to
 * MeetNowRepresentativesState. Both reload actions call state.reload, Loaded calls state.loaded
 * with the list and total count, and ReloadFailed calls state.error, each keyed by organizationId.
 * Any other action leaves the state as it is.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.data.reductor.meta.KotlinAction
import com.brivivel.android.app.data.reductor.meta.isKotlinAction
import com.brivivel.android.app.model.attendee.OrganizationRepresentative
import com.yheriatovych.reductor.Reducer

import kotlin.jvm.JvmStatic

sealed class MeetNowAttendeesAction : KotlinAction() {
	data class ReloadSponsors(
			val organizationFeatureId: String,
			val organizationId: String
	) : MeetNowAttendeesAction()

	data class ReloadExhibitors(
			val organizationFeatureId: String,
			val organizationId: String
	) : MeetNowAttendeesAction()

	data class Loaded(
			val organizationId: String,
			val representatives: List<OrganizationRepresentative>,
			val totalCount: Int
	) : MeetNowAttendeesAction()

	data class ReloadFailed(
			val organizationId: String,
			val error: Throwable
	) : MeetNowAttendeesAction()

	companion object {
		@JvmStatic
		fun createReducer(): Reducer<MeetNowRepresentativesState> {
			val initialState = MeetNowRepresentativesState()
			return Reducer { state, action ->
				// A Kotlin action carries the typed action object as its first value
				val values = if (isKotlinAction(action)) action.values else null
				// A missing value or one of another type yields null, so the when is skipped and
				// the incoming state is kept.
				val meetNowAction = values?.get(0) as? MeetNowAttendeesAction
				var result = state
				if (meetNowAction != null) {
					val newState: MeetNowRepresentativesState? = when (meetNowAction) {
						is ReloadSponsors -> state?.reload(meetNowAction.organizationId)
						is ReloadExhibitors -> state?.reload(meetNowAction.organizationId)
						is Loaded -> state?.loaded(meetNowAction.organizationId, meetNowAction.representatives, meetNowAction.totalCount)
						is ReloadFailed -> state?.error(meetNowAction.organizationId, meetNowAction.error)
					}
					if (newState != null) {
						result = newState
					}
				}
				// When state is null every branch yields null, so the first dispatch returns the
				// default state built once above.
				result ?: initialState
			}
		}
	}
}
