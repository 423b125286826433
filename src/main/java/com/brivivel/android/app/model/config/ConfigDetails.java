package com.brivivel.android.app.model.config;

import com.brivivel.android.app.model.features.base.Feature;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The configuration of an app stage: the app itself, or one of its events. "type" picks which.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
@JsonSubTypes({
        @JsonSubTypes.Type(value = AppConfigDetails.class, name = "application"),
        @JsonSubTypes.Type(value = EventConfigDetails.class, name = "event")
})
public abstract class ConfigDetails {

    public enum AppStageType {
        application, event
    }

    String id;
    AppStageType type;
    boolean single;
    boolean indicatePastSessions;
    Appearance appearance;
    List<Feature> features;

    public String id() {
        return id;
    }

    public AppStageType getType() {
        return type;
    }

    /**
     * A single-event app: the app's stage is its one event.
     */
    public boolean isSingle() {
        return single;
    }

    /**
     * The schedule marks sessions that are over.
     */
    public boolean indicatePastSessions() {
        return indicatePastSessions;
    }

    public boolean isEventOrSingleEvent() {
        return type == AppStageType.event || single;
    }

    public Appearance appearance() {
        return appearance;
    }

    /**
     * The URL of the icon that stands for this app or event, or null.
     */
    public String getEventIcon() {
        return appearance == null || appearance.icon() == null ? null : appearance.icon().getURL();
    }

    public List<Feature> features() {
        return features == null ? Collections.emptyList() : features;
    }

    /**
     * The feature with the id, or null.
     */
    public Feature getFeatureById(String id) {
        for (Feature feature : features()) {
            if (feature.id().equals(id)) {
                return feature;
            }
        }
        return null;
    }

    /**
     * The features of the kind, in their order.
     */
    public <T> List<T> getFeaturesByClass(Class<T> featureClass) {
        List<T> result = new ArrayList<>();
        for (Feature feature : features()) {
            if (featureClass.isInstance(feature)) {
                result.add(featureClass.cast(feature));
            }
        }
        return result;
    }
}
