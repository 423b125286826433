/*
 * Declares call operations: each method pairs a dotted @RPC name with a request object and an
 * RxJava 1 result type.
 */
package com.brivivel.android.app.providers.retroapi.api

import com.brivivel.android.app.model.attendee.CallRequest
import com.brivivel.android.app.model.attendee.CallStatus
import com.brivivel.android.app.model.attendee.CallStatusRequest
import com.brivivel.android.app.model.attendee.RequestCallResponse
import com.brivivel.android.app.providers.retroapi.RPC
import rx.Completable
import rx.Observable

internal interface CallApi {

    @RPC("meeting.checkCallStatus")
    fun checkCallStatus(params: CallStatusRequest): Observable<CallStatus>

    /**
     * Shares CallStatusRequest with checkCallStatus but returns Completable, so only success or
     * error comes back.
     */
    @RPC("meeting.completeCall")
    fun endCall(params: CallStatusRequest): Completable

    @RPC("meeting.requestRepCall")
    fun requestRepCall(params: CallRequest): Observable<RequestCallResponse>

}
