@file:JvmName("SessionPostKt")

package com.brivivel.android.app.adapters.guide.schedule.session

/**
 * Every status other than LOADED counts as inactive.
 */
fun SessionPost.isActive(): Boolean = internalState.status == PostStatus.LOADED
