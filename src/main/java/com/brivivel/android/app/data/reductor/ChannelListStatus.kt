package com.brivivel.android.app.data.reductor

/**
 * Where the list of channels stands; pages load only from IDLE.
 */
enum class ChannelListStatus {
    IDLE,
    RELOADING,
    LOADING,
    ERROR
}
