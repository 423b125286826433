package com.brivivel.android.app.model.timeline;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A photo of the timeline, with its caption.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimeLinePhotoContentEntry extends AbstractTimeLineContentEntry {

    public Attrs attrs = new Attrs();

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Attrs {
        public String title;
        public String url;
        public boolean hidden;
    }
}
