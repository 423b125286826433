/*
 * Holds one about page in plain fields that Jackson fills directly, reading fields of any
 * visibility while ignoring getters and unknown JSON keys. featureId and featureName are never
 * read from JSON and stay null until setFeature is called. The class is also Parcelable:
 * writeToParcel and CREATOR move all seven fields, feature pair included, so a section passed
 * through a Parcel keeps its feature.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.data.GuideItem;
import com.brivivel.android.app.model.features.HasPriority;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A page of an about feature: a title and its HTML content. The feature that holds it stamps its
 * own id and name on it (AboutFeature.postParseValidate).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class AboutSection implements GuideItem, SearchableItem, HasPriority, Parcelable {

    String id;
    String type;
    String title;
    String content;
    /**
     * Starts as an empty map, so getPriority returns a map even when the JSON has no priority key.
     */
    Map<String, Double> priority = new HashMap<>();
    @JsonIgnore
    String featureId;
    @JsonIgnore
    String featureName;

    public String id() {
        return id;
    }

    public String type() {
        return type;
    }

    public String title() {
        return title;
    }

    public String content() {
        return content;
    }

    public String featureId() {
        return featureId;
    }

    public String featureName() {
        return featureName;
    }

    /**
     * The only way to set the feature pair, since Jackson skips both fields. Until this runs,
     * getFeatureId and featureName return null.
     */
    public void setFeature(String featureId, String featureName) {
        this.featureId = featureId;
        this.featureName = featureName;
    }

    /**
     * The interface getters return the same fields as the plain accessors above.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getFeatureId() {
        return featureId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /** A section has no icon of its own. */
    @Override
    public String getIconUrl() {
        return null;
    }

    /** A section has no files. */
    @Override
    public List<FileItem> getFiles() {
        return Collections.emptyList();
    }

    @Override
    public Map<String, Double> getPriority() {
        return priority;
    }

    /**
     * Search matches on the title alone. A null title gives a one-element list holding null, not
     * an empty list.
     */
    @Override
    public List<String> searchBy() {
        return Arrays.asList(title);
    }

    public static final Creator<AboutSection> CREATOR = new Creator<AboutSection>() {
        @Override
        @SuppressWarnings("unchecked")
        public AboutSection createFromParcel(Parcel in) {
            // Reads must follow the order of writeToParcel exactly: id, type, title, content,
            // priority, featureId, featureName. Swapping two String reads still runs but puts
            // values in the wrong fields, and reading the map into a String cast throws
            // ClassCastException.
            ClassLoader loader = AboutSection.class.getClassLoader();
            AboutSection value = new AboutSection();
            value.id = (String) in.readValue(loader);
            value.type = (String) in.readValue(loader);
            value.title = (String) in.readValue(loader);
            value.content = (String) in.readValue(loader);
            value.priority = (Map<String, Double>) in.readValue(loader);
            value.featureId = (String) in.readValue(loader);
            value.featureName = (String) in.readValue(loader);
            return value;
        }

        @Override
        public AboutSection[] newArray(int size) {
            return new AboutSection[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(type);
        dest.writeValue(title);
        dest.writeValue(content);
        dest.writeValue(priority);
        dest.writeValue(featureId);
        dest.writeValue(featureName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
