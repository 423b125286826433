package com.brivivel.android.app.model.features.guide.list;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * An event's partners, filed in levels.
 */
@JsonSerialize(using = $AutoValue_PartnersFeature.JacksonSerializer.class)
@JsonDeserialize(using = $AutoValue_PartnersFeature.JacksonDeserializer.class)
public abstract class PartnersFeature extends SponsorsFeature {
}
