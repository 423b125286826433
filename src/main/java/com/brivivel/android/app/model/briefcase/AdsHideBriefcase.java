package com.brivivel.android.app.model.briefcase;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An advertisement the user hid.
 */
public class AdsHideBriefcase extends Briefcase<AdsHideBriefcase.Attrs> {

    AdsHideBriefcase() {
    }

    private AdsHideBriefcase(Attrs attrs) {
        super("ads-hide", null, attrs.adId, false, attrs);
    }

    public static AdsHideBriefcase create(String adId) {
        Attrs attrs = new Attrs();
        attrs.adId = adId;
        return new AdsHideBriefcase(attrs);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Attrs {
        public String adId;

        public String adId() {
            return adId;
        }
    }
}
