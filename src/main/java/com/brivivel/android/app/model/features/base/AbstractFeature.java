/*
 * Keeps the six common parts of a feature in final fields, so an instance never changes after
 * construction. Jackson builds it through the annotated constructor, and the app calls that same
 * constructor directly for menu entries it makes itself. Each accessor returns its field as
 * stored.
 */
package com.brivivel.android.app.model.features.base;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * A feature with nothing beyond what every feature has: the app's own menu entries, and kinds of
 * feature the app does not know.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class AbstractFeature implements Feature {

    private final String id;
    private final String type;
    private final String name;
    private final String icon;
    private final String sorting;
    private final Map<String, Double> priority;

    /**
     * Jackson binds each parameter to the JSON key of its name; an absent key arrives as null, and
     * unknown keys are skipped by the class annotation.
     */
    @JsonCreator
    public AbstractFeature(@JsonProperty("id") String id,
                           @JsonProperty("type") String type,
                           @JsonProperty("name") String name,
                           @JsonProperty("icon") String icon,
                           @JsonProperty("sorting") String sorting,
                           @JsonProperty("priority") Map<String, Double> priority) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.sorting = sorting;
        // The map is stored as passed, not copied, so later changes to it show through priority().
        this.priority = priority;
    }

    @Override
    public String type() {
        return type;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public String icon() {
        return icon;
    }

    @Override
    public String sorting() {
        return sorting;
    }

    @Override
    public Map<String, Double> priority() {
        return priority;
    }
}
