package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.features.HasPriority;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import java.util.Map;

/**
 * A saved search of a guide: the text and what kind of item it looks for.
 */
@JsonSerialize(using = $AutoValue_Query.JacksonSerializer.class)
@JsonDeserialize(using = $AutoValue_Query.JacksonDeserializer.class)
public abstract class Query implements HasPriority {

    public abstract String query();

    public abstract String type();

    public abstract String id();

    public abstract Map<String, Double> priority();

    @Override
    public Map<String, Double> getPriority() {
        return priority();
    }
}
