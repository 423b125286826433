/*
 * Collects the social networks whose cross-post status asks for a reconnect.
 */
package com.brivivel.android.app.model.timeline.posts

import com.brivivel.android.app.model.SocialNetwork

import java.util.EnumSet

fun CreatePostResponse.getFailedCrossPosts(): EnumSet<SocialNetwork> {
    val result = EnumSet.noneOf(SocialNetwork::class.java)
    // Only the exact status "reconnect-needed" counts: twitter needing it and linkedin not yields
    // {twitter}.
    if (crosspostResult.twitter.status == "reconnect-needed") result.add(SocialNetwork.twitter)
    if (crosspostResult.linkedin.status == "reconnect-needed") result.add(SocialNetwork.linkedin)
    return result
}
