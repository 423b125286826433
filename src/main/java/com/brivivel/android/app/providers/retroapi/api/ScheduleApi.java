/*
 * Declares the remote calls for a registration's used-session stats, for the sessions chosen for a
 * ticket and for session recommendations, in the same RxJava 1 form as the profile calls.
 */
package com.brivivel.android.app.providers.retroapi.api;

import com.brivivel.android.app.model.recommendations.SessionRecommendationsResponse;
import com.brivivel.android.app.model.registration.UsedSessionStatsResponse;
import com.brivivel.android.app.providers.retroapi.RPC;
import com.brivivel.android.app.providers.retroapi.RPCOptional;

import java.util.List;

import rx.Completable;
import rx.Single;

public interface ScheduleApi {

    @RPC("registration.fetchUsedSessionsStats")
    Single<UsedSessionStatsResponse> fetchUsedSessionsStats(String registrationSlotId);

    @RPC("registration.setSessionsForTicket")
    Completable modifySessionsForTicket(String packageSlotId,
                                        String sessionCatalogSlotId,
                                        String ticketSessionCatalogId,
                                        List<String> ticketSessionSlotIds);

    @RPC("recommendations.recommendScheduleSessions")
    Single<SessionRecommendationsResponse> sessionRecommendations(@RPCOptional String registrationSlotId);

}
