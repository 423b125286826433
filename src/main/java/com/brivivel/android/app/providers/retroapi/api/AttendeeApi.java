package com.brivivel.android.app.providers.retroapi.api;

import com.brivivel.android.app.model.StreamResponse;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.attendee.AttendeeFetchConfig;
import com.brivivel.android.app.model.attendee.OrganizationRepresentatives;
import com.brivivel.android.app.model.attendee.OrganizationRepresentativesRequest;
import com.brivivel.android.app.providers.retroapi.RPC;

import rx.Observable;
import rx.Single;

/**
 * The event's attendees.
 */
public interface AttendeeApi {

    @RPC("attendee.fetch")
    Single<Attendee> attendeeFetch(String attendeeId);

    /**
     * The first page of attendees as the config sorts, filters or searches them.
     */
    @RPC("attendee.initialFetch")
    Single<StreamResponse<Attendee>> attendeesInitialConfig(AttendeeFetchConfig config);

    @RPC("attendee.fetchPage")
    Single<StreamResponse<Attendee>> attendeesFetchPage(String cursor);

    /**
     * The people who represent a sponsor or exhibitor of a guide feature.
     */
    @RPC("attendee.organizationRepresentatives")
    Observable<OrganizationRepresentatives> fetchOrganizationRepresentatives(OrganizationRepresentativesRequest request);
}
