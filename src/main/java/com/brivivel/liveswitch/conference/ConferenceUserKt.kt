/*
 * Extension helpers over ConferenceUser that read presenter fields with empty-string fallbacks,
 * convert users to LiveSwitchUser types, and produce updated copies. Each update or remove returns
 * a value built with copy, or the same instance when nothing applies, so callers must store the
 * result.
 */
package com.brivivel.liveswitch.conference

import com.brivivel.liveswitch.LiveSwitchUser
import com.brivivel.liveswitch.conference.media.UserMedia
import fm.liveswitch.ClientInfo
import fm.liveswitch.ConnectionInfo

/**
 * Gets the [ConferencePresenter] name, or an empty string if no name is set.
 */
val ConferenceUser.ConferencePresenter.name: String
    get() = this.info.p ?: ""

/**
 * Gets the [ConferencePresenter] presenterId, or default empty string,
 *  if no presenterId is set.
 */
val ConferenceUser.ConferencePresenter.presenterId: String
    get() = this.info.o ?: ""

/**
 * Gets the [ConferencePresenter] videoId.
 */
val ConferenceUser.ConferencePresenter.videoId: String
    get() = info.userId

/**
 * Drops the presenter's media only when its upstreamInfo.s returns true for the given connection
 * info. If there is no media, or s returns false, the same instance comes back unchanged.
 */
fun ConferenceUser.ConferencePresenter.remove(connectionInfo: ConnectionInfo): ConferenceUser.ConferencePresenter {
    return if (media?.upstreamInfo?.s(connectionInfo) == true) {
        copy(media = null)
    } else {
        this
    }
}

fun ConferenceUser.ConferencePresenter.toLiveSwitchPresenter(): LiveSwitchUser.LiveSwitchPresenter {
    return LiveSwitchUser.LiveSwitchPresenter(
        userId = info.userId,
        clientId = info.id,
        presenterId = this.presenterId,
        presenterName = this.name
    )
}

/**
 * Presenters keep their presenter id and name through toLiveSwitchPresenter. Any other
 * ConferenceUser becomes an attendee carrying only the user and client ids.
 */
fun ConferenceUser.toLiveSwitchUser(): LiveSwitchUser {
    return if (this is ConferenceUser.ConferencePresenter) {
        this.toLiveSwitchPresenter()
    } else {
        LiveSwitchUser.LiveSwitchAttendee(
            userId = info.userId,
            clientId = info.id
        )
    }
}

/**
 * Only the two known subtypes get the new info, and a presenter keeps its media. Any other subtype
 * is returned as is.
 */
fun ConferenceUser.update(info: ClientInfo): ConferenceUser {
    var updatedUser = this
    if (updatedUser is ConferenceUser.ConferencePresenter) {
        updatedUser = updatedUser.copy(info = info)
    } else if (updatedUser is ConferenceUser.ConferenceAttendee) {
        updatedUser = updatedUser.copy(info = info)
    }
    return updatedUser
}

fun ConferenceUser.ConferencePresenter.update(media: UserMedia): ConferenceUser.ConferencePresenter  {
    val updatedUser = this.copy(media = media)
    return updatedUser
}
