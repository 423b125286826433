package com.brivivel.android.app.model.features.guide.list;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * An event's staff, filed in groups.
 */
@JsonSerialize(using = $AutoValue_StaffFeature.JacksonSerializer.class)
@JsonDeserialize(using = $AutoValue_StaffFeature.JacksonDeserializer.class)
public abstract class StaffFeature extends SpeakersFeature {
}
