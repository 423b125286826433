package com.brivivel.android.app.model.features.items;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * An organization of a guide feature filed as a partner.
 */
@JsonSerialize(using = $AutoValue_Partner.JacksonSerializer.class)
@JsonDeserialize(using = $AutoValue_Partner.JacksonDeserializer.class)
public abstract class Partner extends Sponsor {
}
