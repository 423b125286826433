/*
 * Derives chat capabilities from the permission strings held in a ChatPermissionsState.
 */
package com.brivivel.android.app.data.reductor

val ChatPermissionsState.isGroupMessagingEnabled: Boolean
    get() = "createPrivateGroups" in permissions

val ChatPermissionsState.isDirectMessagingEnabled: Boolean
    get() = "createDirect" in permissions

val ChatPermissionsState.isEventMessagingEnabled: Boolean
    get() = isGroupMessagingEnabled && isDirectMessagingEnabled

/**
 * This is not the negation of isEventMessagingEnabled: with only one of the two permissions, both
 * properties are false.
 */
val ChatPermissionsState.isEventMessagingDisabled: Boolean
    get() = !isGroupMessagingEnabled && !isDirectMessagingEnabled
