/*
 * Records a post hidden from the timeline as a "content-hide" entry with no event; create puts the
 * content id in the attrs and passes it up as the target id, so for content p1 the entry id is
 * "content-hide:p1" and the entry starts not hidden.
 */
package com.brivivel.android.app.model.briefcase;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A post the user hid from the timeline.
 */
public class ContentHideBriefcase extends Briefcase<ContentHideBriefcase.Attrs> {

    ContentHideBriefcase() {
    }

    private ContentHideBriefcase(Attrs attrs) {
        super("content-hide", null, attrs.contentId, false, attrs);
    }

    public static ContentHideBriefcase create(String contentId) {
        Attrs attrs = new Attrs();
        attrs.contentId = contentId;
        return new ContentHideBriefcase(attrs);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Attrs {
        public String contentId;

        public String contentId() {
            return contentId;
        }
    }
}
