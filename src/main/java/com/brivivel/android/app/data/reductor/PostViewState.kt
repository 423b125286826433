/*
 * Immutable holder of five independent boolean flags for a post's view, each false unless set at
 * construction.
 */
package com.brivivel.android.app.data.reductor

data class PostViewState(val reloading: Boolean = false,
                         val editing: Boolean = false,
                         val liking: Boolean = false,
                         val replying: Boolean = false,
                         val hiding: Boolean = false)
