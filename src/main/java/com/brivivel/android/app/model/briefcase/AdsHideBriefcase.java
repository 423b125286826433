/*
 * Records a hidden advertisement as an "ads-hide" briefcase entry with no event; create stores the
 * ad id in the attrs and passes it up as the target id, so for ad a7 the entry id is
 * "ads-hide:a7".
 */
package com.brivivel.android.app.model.briefcase;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An advertisement the user hid.
 */
public class AdsHideBriefcase extends Briefcase<AdsHideBriefcase.Attrs> {

    AdsHideBriefcase() {
    }

    private AdsHideBriefcase(Attrs attrs) {
        super("ads-hide", null, attrs.targetId, false, attrs);
    }

    public static AdsHideBriefcase create(String adId) {
        Attrs attrs = new Attrs();
        attrs.targetId = adId;
        return new AdsHideBriefcase(attrs);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Attrs {
        public String targetId;

        public String targetId() {
            return targetId;
        }
    }
}
