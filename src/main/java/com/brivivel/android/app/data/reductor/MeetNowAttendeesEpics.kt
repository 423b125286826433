/*
 * Turns ReloadExhibitors and ReloadSponsors actions into a fetch of one organization's
 * representatives, answered by Loaded or ReloadFailed. Each epic takes the featureId and
 * organizationId from its action and passes them, with the api, to reload.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.data.reductor.meta.KotlinAction
import com.brivivel.android.app.model.attendee.OrganizationRepresentativesRequest
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.brivivel.android.app.providers.retroapi.api.AttendeeApi
import rx.Observable

class MeetNowAttendeesEpics {
    /**
     * Each fetch maps to one action. A failure becomes ReloadFailed instead of an error, so the
     * epic's stream is never terminated by a single failed request.
     */
    fun reload(featureId: String, organizationId: String, rpcApi: AttendeeApi): Observable<MeetNowAttendeesAction> =
        rpcApi
            .fetchOrganizationRepresentatives(OrganizationRepresentativesRequest(featureId, organizationId))
            .concatMap<MeetNowAttendeesAction> {
                // Loaded pairs the requested organizationId with the response's items and
                // totalCount.
                Observable.just(MeetNowAttendeesAction.Loaded(organizationId, it.items, it.totalCount))
            }.onErrorResumeNext { error ->
                Observable.just(MeetNowAttendeesAction.ReloadFailed(organizationId, error))
            }

    /**
     * switchMap drops an in-flight fetch when a newer ReloadExhibitors arrives, so only the latest
     * request's result is emitted.
     */
    fun reloadExhibitors(rpcApi: RpcApi): AppStageEpic =
        KotlinAction.createAppStageEpic<MeetNowAttendeesAction.ReloadExhibitors> { actions, _ ->
            actions.switchMap { (featureId, organizationId) ->
                reload(featureId, organizationId, rpcApi)
            }
        }

    /**
     * Same pipeline as reloadExhibitors, but triggered by ReloadSponsors; it emits the same action
     * types.
     */
    fun reloadSponsors(rpcApi: RpcApi): AppStageEpic =
        KotlinAction.createAppStageEpic<MeetNowAttendeesAction.ReloadSponsors> { actions, _ ->
            actions.switchMap { (featureId, organizationId) ->
                reload(featureId, organizationId, rpcApi)
            }
        }
}
