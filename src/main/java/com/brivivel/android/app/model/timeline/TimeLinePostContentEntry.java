/*
 * Gives each post entry an attrs object holding its text and a hidden flag. The object is made up
 * front, so it exists before any JSON is read.
 */
package com.brivivel.android.app.model.timeline;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A text post of the timeline.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimeLinePostContentEntry extends AbstractTimeLineContentEntry {

    public PostAttrs attrs = new PostAttrs();

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PostAttrs {
        public String text;
        public boolean hidden;
    }
}
