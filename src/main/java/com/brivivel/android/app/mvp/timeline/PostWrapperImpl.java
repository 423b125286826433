/*
 * Adapts a timeline entry to SocialContentWrapper, choosing by entry subclass wherever posts and
 * photos differ. Text comes from a post's attrs.text or a photo's attrs.title. The download link
 * comes from a photo's attrs.url, or else from the first photo attachment. Unlike the details
 * wrapper, like also keeps the entry's likes counter in step with the flag.
 */
package com.brivivel.android.app.mvp.timeline;

import com.brivivel.android.app.model.timeline.AbstractTimeLineContentEntry;
import com.brivivel.android.app.model.timeline.TimeLinePhotoContentEntry;
import com.brivivel.android.app.model.timeline.TimeLinePostContentEntry;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.model.timeline.attachment.AttachmentKt;
import com.brivivel.android.app.model.timeline.attachment.PhotoAttachment;

import java.util.List;

/**
 * A timeline row's post or photo entry. Liking and hiding change the entry itself, so the row
 * shows the change on its next bind.
 */
public class PostWrapperImpl implements SocialContentWrapper {

    private final AbstractTimeLineContentEntry entry;

    public PostWrapperImpl(AbstractTimeLineContentEntry entry) {
        this.entry = entry;
    }

    @Override
    public String getId() {
        return entry.id;
    }

    @Override
    public String getRevision() {
        return entry.rev;
    }

    @Override
    public String getText() {
        // Entries of any subclass other than post or photo fall through with null and read as
        // empty text.
        String text = null;
        if (entry instanceof TimeLinePostContentEntry) {
            text = ((TimeLinePostContentEntry) entry).attrs.text;
        } else if (entry instanceof TimeLinePhotoContentEntry) {
            text = ((TimeLinePhotoContentEntry) entry).attrs.title;
        }
        return text == null ? "" : text;
    }

    @Override
    public List<Attachment> getAttachments() {
        return entry.attachments;
    }

    @Override
    public String getDownloadUrl() {
        // Only photo entries have a url attribute. A photo with a null url, and every post, falls
        // back to the attachments.
        if (entry instanceof TimeLinePhotoContentEntry && ((TimeLinePhotoContentEntry) entry).attrs.url != null) {
            return ((TimeLinePhotoContentEntry) entry).attrs.url;
        }
        // With no photo among the attachments, the result is an empty string rather than null.
        PhotoAttachment photo = AttachmentKt.firstPhoto(entry.attachments);
        return photo != null ? photo.getUrl() : "";
    }

    @Override
    public boolean isLiked() {
        return entry.isLiked;
    }

    @Override
    public boolean isCommented() {
        return entry.isReplied;
    }

    @Override
    public boolean isHidden() {
        return entry.hidden != null && entry.hidden.status();
    }

    @Override
    public boolean isDelivered() {
        return entry.rev != null;
    }

    @Override
    public void like(boolean liked) {
        // The counter moves only when the flag actually flips. For example, with likes at 4 and
        // isLiked false, like(true) gives 5; a second like(true) leaves it at 5, and like(false)
        // then gives 4.
        if (entry.isLiked != liked) {
            entry.likes += liked ? 1 : -1;
        }
        entry.isLiked = liked;
    }

    @Override
    public void hide() {
        // A missing Hidden value starts from Hidden.shown(); an existing one keeps its other data
        // and changes only its status.
        entry.hidden = entry.hidden == null ? com.brivivel.android.app.model.Hidden.shown().withStatus(true) : entry.hidden.withStatus(true);
    }
}
