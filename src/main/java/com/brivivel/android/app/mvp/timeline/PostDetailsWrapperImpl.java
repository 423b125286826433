/*
 * Adapts a fetched TimelineDetails record to SocialContentWrapper, so the social actions can read
 * and change a post or photo from its details. Reads come from the record's fields and its attrs
 * map, with missing strings turned into empty ones. like and hide write straight into the wrapped
 * record, so anything holding the same TimelineDetails sees the change.
 */
package com.brivivel.android.app.mvp.timeline;

import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.model.timeline.attachment.Attachment;

import java.util.List;

/**
 * A post's or photo's details as fetched with its thread. A post keeps its text under "text" in
 * attrs, a photo its caption under "title" and its file under "url".
 */
public class PostDetailsWrapperImpl implements SocialContentWrapper {

    private final TimelineDetails details;

    public PostDetailsWrapperImpl(TimelineDetails details) {
        this.details = details;
    }

    @Override
    public String getId() {
        return details.id;
    }

    @Override
    public String getRevision() {
        return details.rev;
    }

    @Override
    public String getText() {
        // A post's "text" wins over a photo's "title". With neither key present, the result is an
        // empty string, never null.
        String text = details.attrs.get("text");
        if (text == null) {
            text = details.attrs.get("title");
        }
        return text == null ? "" : text;
    }

    @Override
    public List<Attachment> getAttachments() {
        return details.attachments;
    }

    @Override
    public String getDownloadUrl() {
        // Prefers the photo's "url" attribute and otherwise asks the record for its image URL. An
        // empty string means there is nothing to download.
        String url = details.attrs.get("url");
        if (url == null) {
            url = details.getImageUrl();
        }
        return url == null ? "" : url;
    }

    @Override
    public boolean isLiked() {
        return details.isLiked;
    }

    @Override
    public boolean isCommented() {
        return details.isReplied;
    }

    @Override
    public boolean isHidden() {
        // A record with no Hidden value at all counts as shown.
        return details.hidden != null && details.hidden.status();
    }

    @Override
    public boolean isDelivered() {
        // A null revision means the content has not reached the server yet.
        return details.rev != null;
    }

    @Override
    public void like(boolean liked) {
        // Sets only the flag. No like counter is kept here, unlike PostWrapperImpl.
        details.isLiked = liked;
    }

    @Override
    public void hide() {
        // Without a Hidden value, it starts from Hidden.shown() before setting the status.
        // Otherwise it keeps the existing value and changes only its status.
        details.hidden = details.hidden == null ? Hidden.shown().withStatus(true) : details.hidden.withStatus(true);
    }
}
