/*
 * Records the user's rating of an item as a "rating" entry tied to an event; create gathers the
 * target id, its kind, the stars, the review and the anonymity flag into the attrs, and the target
 * id also becomes the entry's target id.
 */
package com.brivivel.android.app.model.briefcase;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The user's rating of an item: stars, a review, whether it is anonymous.
 */
public class RatingBriefcase extends Briefcase<RatingBriefcase.RatingAttrs> {

    RatingBriefcase() {
    }

    private RatingBriefcase(String eventId, RatingAttrs attrs) {
        // The entry id joins type, event and target, e.g. "rating:e1:s5", so rating the same item
        // again in the same event produces the same id; with a null event id it is "rating:s5".
        super("rating", eventId, attrs.targetId, false, attrs);
    }

    public static RatingBriefcase create(String targetId, String targetType, float rating, String review,
                                         boolean anonymously, String eventId) {
        RatingAttrs attrs = new RatingAttrs();
        attrs.targetId = targetId;
        attrs.targetType = targetType;
        attrs.rate = rating;
        attrs.review = review;
        attrs.anonymously = anonymously;
        return new RatingBriefcase(eventId, attrs);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RatingAttrs {
        public String targetId;
        public String targetType;
        public float rate;
        public String review;
        public boolean anonymously;

        public String targetId() {
            return targetId;
        }

        public float rate() {
            return rate;
        }

        public String comment() {
            return review;
        }

        public boolean anonymous() {
            return anonymously;
        }
    }
}
