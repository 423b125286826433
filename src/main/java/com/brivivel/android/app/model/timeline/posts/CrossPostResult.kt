/*
 * Crosspost outcome per network, linkedin and twitter, each defaulting to a skipped state.
 */
package com.brivivel.android.app.model.timeline.posts

data class CrossPostResult(val linkedin: CrossPostState = CrossPostState(),
                           val twitter: CrossPostState = CrossPostState())
