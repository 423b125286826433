package com.brivivel.android.app.data.reductor

/**
 * Where an operation on the selected conversation stands: a request status (CREATING, EDITING,
 * ...) and the outcome that ends it (CREATED, EDITED, ..., ERROR).
 */
enum class ConversationStatus {
    IDLE,
    CREATING,
    CREATED,
    UPDATING,
    UPDATED,
    EDITING,
    EDITED,
    LEAVING,
    LEFT,
    CLEARING,
    CLEARED,
    ERROR
}
