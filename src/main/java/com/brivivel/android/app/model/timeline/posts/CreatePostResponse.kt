/*
 * Result of creating a post: its id, the revision mapped from JSON key "rev", and crosspost
 * outcomes defaulting to every network skipped.
 */
package com.brivivel.android.app.model.timeline.posts

import com.fasterxml.jackson.annotation.JsonProperty

data class CreatePostResponse(val id: String,
                              @JsonProperty("rev")
                              val revision: String,
                              val crosspostResult: CrossPostResult = CrossPostResult())
