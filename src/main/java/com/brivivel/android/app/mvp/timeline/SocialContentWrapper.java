package com.brivivel.android.app.mvp.timeline;

import com.brivivel.android.app.model.timeline.attachment.Attachment;

import java.util.List;

/**
 * One post or photo as the social actions see it, whether it came from a timeline row or from a
 * post's details.
 */
public interface SocialContentWrapper {

    String getId();

    String getRevision();

    String getText();

    List<Attachment> getAttachments();

    String getDownloadUrl();

    boolean isLiked();

    boolean isCommented();

    boolean isHidden();

    /** True once the server holds the content; a post still being sent has no revision yet. */
    boolean isDelivered();

    void like(boolean liked);

    void hide();
}
