package com.brivivel.android.app.adapters.guide.schedule.session

/**
 * Where a post stands on this device: shown, still being sent, or shown in a closed discussion.
 */
enum class PostStatus {
    LOADED,
    SENDING,
    INACTIVE
}
