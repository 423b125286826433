/*
 * Turns chat permission flags, the user's own messaging setting and app metadata into one
 * MessagingState. isDisabled is true for exactly the two disabled values.
 */
package com.brivivel.android.app.mvp.chat

import com.brivivel.android.app.data.reductor.ChatPermissionsState
import com.brivivel.android.app.data.reductor.isEventMessagingDisabled
import com.brivivel.android.app.data.reductor.isEventMessagingEnabled
import com.brivivel.android.app.data.reductor.isGroupMessagingEnabled
import com.brivivel.android.app.mvp.chat.MessagingState.*
import com.brivivel.android.app.providers.datasets.UserProfileProvider
import com.brivivel.android.app.utils.AppMetadataHelper

fun MessagingState.isDisabled() = this == MESSAGING_DISABLED_BY_EVENT_ORGANIZER
    || this == MESSAGING_DISABLED_BY_USER

fun ChatPermissionsState.toMessagingState(
    userProfileProvider: UserProfileProvider,
    appMetadataHelper: AppMetadataHelper,
    eventId: String?
): MessagingState = when {
    eventId == null && !appMetadataHelper.isSingle -> MESSAGING_ENABLED_CONTAINER_LEVEL
    this.isEventMessagingDisabled -> MESSAGING_DISABLED_BY_EVENT_ORGANIZER
    !userProfileProvider.isMessagingEnabled() -> MESSAGING_DISABLED_BY_USER
    this.isEventMessagingEnabled -> MESSAGING_ENABLED_EVENT_LEVEL
    // Direct messaging is the fallback when neither event nor group messaging is enabled.
    this.isGroupMessagingEnabled -> MESSAGING_GROUP_ENABLED
    else -> MESSAGING_DIRECT_ENABLED
}

enum class MessagingState {
    MESSAGING_ENABLED_CONTAINER_LEVEL,
    MESSAGING_DISABLED_BY_EVENT_ORGANIZER,
    MESSAGING_DISABLED_BY_USER,
    MESSAGING_ENABLED_EVENT_LEVEL,
    MESSAGING_GROUP_ENABLED,
    MESSAGING_DIRECT_ENABLED
}
