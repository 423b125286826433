/*
 * Treats a SessionPost as active only once its internal status is LOADED.
 */
@file:JvmName("SessionPostKt")

package com.brivivel.android.app.adapters.guide.schedule.session

val SessionPost.isActive: Boolean get() = internalState.status == PostStatus.LOADED
