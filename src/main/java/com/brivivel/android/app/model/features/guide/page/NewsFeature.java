package com.brivivel.android.app.model.features.guide.page;

import com.brivivel.android.app.model.features.base.AbstractFeature;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * The event's news.
 */
public class NewsFeature extends AbstractFeature {

    @JsonCreator
    public NewsFeature(@JsonProperty("id") String id,
                       @JsonProperty("type") String type,
                       @JsonProperty("name") String name,
                       @JsonProperty("icon") String icon,
                       @JsonProperty("sorting") String sorting,
                       @JsonProperty("priority") Map<String, Double> priority) {
        super(id, type, name, icon, sorting, priority);
    }
}
