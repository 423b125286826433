/*
 * Value type for a photo gallery feature. Jackson reads and writes it through the serializer and
 * deserializer classes its annotations name, and callers get its id, kind, name, icon, sorting,
 * per-key priorities and photos through abstract accessors.
 */
package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.features.base.Feature;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import java.util.List;
import java.util.Map;

/**
 * A gallery of photos.
 */
@JsonSerialize(using = $AutoValue_PhotoGalleryFeature.JacksonSerializer.class)
@JsonDeserialize(using = $AutoValue_PhotoGalleryFeature.JacksonDeserializer.class)
public abstract class PhotoGalleryFeature implements Feature {

    public abstract String type();

    public abstract String id();

    public abstract String name();

    public abstract String icon();

    public abstract String sorting();

    public abstract Map<String, Double> priority();

    public abstract List<Photo> photos();
}
