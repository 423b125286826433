/*
 * A feature with one extra value, the feed name, beside the six common ones. Jackson builds it
 * through the annotated constructor, which hands the six common values to AbstractFeature in the
 * order id, type, name, icon, sorting, priority.
 */
package com.brivivel.android.app.model.features.guide;

import com.brivivel.android.app.model.features.base.AbstractFeature;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * The event's Twitter feed: the tweets of the feed that "feedName" names.
 */
public class TwitterFeature extends AbstractFeature {

    private final String feedName;

    /**
     * A JSON key that is absent reaches its parameter as null; feedName is stored without any
     * check.
     */
    @JsonCreator
    public TwitterFeature(@JsonProperty("id") String id,
                          @JsonProperty("type") String type,
                          @JsonProperty("name") String name,
                          @JsonProperty("icon") String icon,
                          @JsonProperty("sorting") String sorting,
                          @JsonProperty("priority") Map<String, Double> priority,
                          @JsonProperty("feedName") String feedName) {
        super(id, type, name, icon, sorting, priority);
        this.feedName = feedName;
    }

    public String feedName() {
        return feedName;
    }
}
