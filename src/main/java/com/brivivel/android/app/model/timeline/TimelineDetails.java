/*
 * Holds one post or photo as the server sends it in full, with its like and reply objects rather
 * than counts. Every nested class skips JSON fields it lacks. The lists and the attrs map start
 * empty, and hidden starts as shown, so absent fields keep these defaults. The image url comes
 * from the first photo attachment, found by a shared helper. Dates here get only the full-date
 * reader; unlike the timeline entry, no writer is set.
 */
package com.brivivel.android.app.model.timeline;

import com.brivivel.android.app.model.ContainsImage;
import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.model.timeline.attachment.AttachmentKt;
import com.brivivel.android.app.model.timeline.attachment.PhotoAttachment;
import com.brivivel.android.app.utils.JsonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A post or photo with its whole thread: every like and reply.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimelineDetails implements ContainsImage {

    public String id;
    public String rev;
    public String event;
    public Attendee owner;
    /**
     * Attributes are a plain string map here, not the typed post or photo attrs, so one class
     * reads both kinds.
     */
    public Map<String, String> attrs = new HashMap<>();
    public List<Attachment> attachments = new ArrayList<>();
    public String linkedToId;
    public boolean isLiked;
    public boolean isReplied;
    /**
     * Defaults to shown, so a response without this field is displayed.
     */
    public Hidden hidden = Hidden.shown();
    /**
     * Each like and reply is kept whole, with its owner, date and hidden state.
     */
    public List<Like> likes = new ArrayList<>();
    public List<Reply> replies = new ArrayList<>();
    @JsonDeserialize(as = Date.class, using = JsonUtils.FullDateDeserializer.class)
    public Date createdAt;
    @JsonDeserialize(as = Date.class, using = JsonUtils.FullDateDeserializer.class)
    public Date updatedAt;

    /**
     * The url of the first photo attached; none for a post without photos.
     */
    @Override
    public String getImageUrl() {
        PhotoAttachment photo = AttachmentKt.firstPhoto(attachments);
        return photo != null ? photo.getUrl() : null;
    }

    /**
     * What likes and replies share: who, when, and whether it is hidden.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LikeOrReply {
        public Attendee owner;
        public Hidden hidden = Hidden.shown();
        @JsonDeserialize(as = Date.class, using = JsonUtils.FullDateDeserializer.class)
        public Date createdAt;
    }

    /**
     * Adds no fields of its own; its separate type keeps likes apart from replies in the lists.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Like extends LikeOrReply {
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Reply extends LikeOrReply {
        /**
         * Only a reply carries an id, a revision, text and its own update date; a like holds just
         * who, when and hidden.
         */
        public String id;
        public String rev;
        public String text;
        @JsonDeserialize(as = Date.class, using = JsonUtils.FullDateDeserializer.class)
        public Date updatedAt;
    }
}
