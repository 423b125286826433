/*
 * Holds the server fields shared by timeline post and photo entries, mapped by Jackson. Fields the
 * class lacks are skipped when JSON is read. Both dates are read and written with the app's
 * full-date converters. The post and photo subclasses each add only an attrs object on top.
 */
package com.brivivel.android.app.model.timeline;

import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.utils.JsonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * What a timeline post or photo holds: its author and event, attachments, and how many people
 * liked it and replied.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class AbstractTimeLineContentEntry {

    public String id;
    public String rev;
    public String event;
    public Attendee owner;
    /**
     * Starts empty, so an entry whose JSON has no attachments field has an empty list rather than
     * null.
     */
    public List<Attachment> attachments = new ArrayList<>();
    public boolean isLiked;
    public boolean isReplied;
    public String linkedToId;
    /**
     * These are plain counts. The like and reply objects themselves come only in TimelineDetails.
     */
    public int likes;
    public int replies;
    public Hidden hidden;
    /**
     * A reader and a writer are both set, so a date written out by this class is read back in the
     * same format.
     */
    @JsonDeserialize(as = Date.class, using = JsonUtils.FullDateDeserializer.class)
    @JsonSerialize(using = JsonUtils.FullDateSerializer.class)
    public Date createdAt;
    @JsonDeserialize(as = Date.class, using = JsonUtils.FullDateDeserializer.class)
    @JsonSerialize(using = JsonUtils.FullDateSerializer.class)
    public Date updatedAt;
}
