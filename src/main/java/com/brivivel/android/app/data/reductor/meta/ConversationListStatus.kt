package com.brivivel.android.app.data.reductor.meta

/**
 * Where the list of conversations stands; pages load only from IDLE.
 */
enum class ConversationListStatus {
    IDLE,
    RELOADING,
    LOADING,
    ERROR
}
