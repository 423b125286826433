/*
 * Wrapper holding only a crosspost outcome, defaulting to both networks skipped.
 */
package com.brivivel.android.app.model.timeline.posts

data class CrossPostResponse(val crosspostResult: CrossPostResult = CrossPostResult())
