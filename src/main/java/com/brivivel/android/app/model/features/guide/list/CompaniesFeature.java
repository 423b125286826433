package com.brivivel.android.app.model.features.guide.list;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * The companies at an event, filed in levels.
 */
@JsonSerialize(using = $AutoValue_CompaniesFeature.JacksonSerializer.class)
@JsonDeserialize(using = $AutoValue_CompaniesFeature.JacksonDeserializer.class)
public abstract class CompaniesFeature extends SponsorsFeature {
}
