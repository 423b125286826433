/*
 * Builds three epics for meet-now organizations, each reacting to one action type. Loading asks
 * the RPC API for a feature's organizations and turns the reply into a loaded or failed action.
 * The banner epics write and read one persisted flag, and restoring turns that flag into a
 * ShowBanner action.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.data.reductor.meta.KotlinAction
import com.brivivel.android.app.model.attendee.AvailableOrganizationsRequest
import com.brivivel.android.app.persistance.Persister
import com.brivivel.android.app.persistance.StorageKeys
import com.brivivel.android.app.providers.retroapi.RpcApi
import rx.Observable

class MeetNowOrganizationsEpics {

    fun loadAvailableOrganizations(rpcApi: RpcApi): AppStageEpic {
        // switchMap unsubscribes from a request still in flight when any new LoadAvailable
        // arrives, so only the latest request's result is emitted. featureId is carried into both
        // result actions so the reducer updates the right feature, and errors become
        // AvailableLoadingFailed instead of ending the stream.
        return KotlinAction.createAppStageEpic<MeetNowOrganizationsAction.LoadAvailable> { actions, _ ->
            actions.switchMap { (featureId) ->
                rpcApi.fetchAvailableOrganizations(AvailableOrganizationsRequest(featureId))
                        .flatMap { list -> Observable.just<MeetNowOrganizationsAction>(MeetNowOrganizationsAction.AvailableLoaded(featureId, list.map { it.organizationId })) }
                        .onErrorResumeNext { Observable.just<MeetNowOrganizationsAction>(MeetNowOrganizationsAction.AvailableLoadingFailed(featureId)) }
            }
        }
    }

    fun hideBanner(persister: Persister): AppStageEpic {
        return KotlinAction.createAppStageEpic<MeetNowOrganizationsAction.HideBanner> { actions, _ ->
            actions.switchMap {
                // Remember that the banner was dismissed; no follow-up action is emitted
                persister.save(StorageKeys.NEED_MEET_NOW_LABEL, false)
                Observable.empty<Any>()
            }
        }
    }

    fun restoreBanner(persister: Persister): AppStageEpic {
        return KotlinAction.createAppStageEpic<MeetNowOrganizationsAction.RestoreBanner> { actions, _ ->
            actions.switchMap { _ ->
                // The banner is shown unless it was explicitly hidden before
                if (persister.load(StorageKeys.NEED_MEET_NOW_LABEL) ?: true) {
                    Observable.just(MeetNowOrganizationsAction.ShowBanner)
                } else {
                    // Nothing is dispatched here, so showBanner keeps its current value, which is
                    // false by default.
                    Observable.empty()
                }
            }
        }
    }
}
