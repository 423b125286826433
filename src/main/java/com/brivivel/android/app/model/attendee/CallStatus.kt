/*
 * Reads a call's state from JSON into one subclass for each known status string, and keeps any
 * other string in UnknownStatus. Jackson chooses the subclass from the status property, and
 * because that property is visible it also passes the value to the constructor. Rejected may carry
 * a reason. InProgress carries the stream connection settings plus start and end times.
 */
package com.brivivel.android.app.model.attendee

import com.brivivel.android.app.model.stream.IceServer
import com.brivivel.android.app.model.stream.StreamChannel
import com.brivivel.android.app.model.stream.StreamConfig
import com.brivivel.android.app.model.stream.StreamUser
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * EXISTING_PROPERTY makes status an ordinary field, so serialization writes it once from the
 * status value and adds no separate type id.
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.EXISTING_PROPERTY,
        visible = true,
        property = "status",
        defaultImpl = CallStatus.UnknownStatus::class)
@JsonSubTypes(
        JsonSubTypes.Type(value = CallStatus.Pending::class, name = "pending"),
        JsonSubTypes.Type(value = CallStatus.NoAnswer::class, name = "no_answer"),
        JsonSubTypes.Type(value = CallStatus.Completed::class, name = "completed"),
        JsonSubTypes.Type(value = CallStatus.Busy::class, name = "busy"),
        JsonSubTypes.Type(value = CallStatus.Rejected::class, name = "rejected"),
        JsonSubTypes.Type(value = CallStatus.InProgress::class, name = "in_progress")
)
sealed class CallStatus {

    abstract val status: String

    data class UnknownStatus(override val status: String) : CallStatus()

    /**
     * The defaults let code build a status without spelling out its string. From JSON, the visible
     * status value fills it instead.
     */
    data class Pending(override val status: String = "pending") : CallStatus()
    data class NoAnswer(override val status: String = "no_answer") : CallStatus()
    data class Completed(override val status: String = "completed") : CallStatus()
    data class Busy(override val status: String = "busy") : CallStatus()
    data class Rejected(override val status: String = "rejected",
                        val reason: String? = null
    ) : CallStatus()

    /**
     * Implements the StreamConfig properties. gatewayUrl, appId, startTime and endTime have no
     * defaults and must be supplied.
     */
    data class InProgress(override val status: String = "in_progress",
                          override val gatewayUrl: String,
                          override val appId: String,
                          override val iceServers: List<IceServer> = emptyList(),
                          override val users: List<StreamUser> = emptyList(),
                          override val channels: List<StreamChannel> = emptyList(),
                          val startTime: Long,
                          val endTime: Long
    ) : CallStatus(), StreamConfig
}
