/*
 * Gives each photo entry its own attrs object with title, url and a hidden flag. The object is
 * created empty, so an entry built in code already has one.
 */
package com.brivivel.android.app.model.timeline;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A photo of the timeline, with its caption.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimeLinePhotoContentEntry extends AbstractTimeLineContentEntry {

    public PhotoAttrs attrs = new PhotoAttrs();

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PhotoAttrs {
        public String title;
        public String url;
        public boolean hidden;
    }
}
