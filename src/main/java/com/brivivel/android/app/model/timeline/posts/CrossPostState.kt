/*
 * Status of one crosspost as a plain string, defaulting to "skipped".
 */
package com.brivivel.android.app.model.timeline.posts

data class CrossPostState(val status: String = "skipped")
