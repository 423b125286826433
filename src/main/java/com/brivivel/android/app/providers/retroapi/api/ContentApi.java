package com.brivivel.android.app.providers.retroapi.api;

import com.brivivel.android.app.model.Rating;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.providers.retroapi.RPC;

import rx.Single;

/**
 * Content that attendees rate and react to.
 */
public interface ContentApi {

    /**
     * The overall rating of an item.
     */
    @RPC("content.rating")
    Single<Rating> rating(String targetId);

    /**
     * A photo with all its likes and replies.
     */
    @RPC("timeline.fetchPhotoThread")
    Single<TimelineDetails> fetchTimelinePhotoThread(String photoId);

    @RPC("timeline.fetchPostThread")
    Single<TimelineDetails> fetchTimelinePostThread(String postId);
}
