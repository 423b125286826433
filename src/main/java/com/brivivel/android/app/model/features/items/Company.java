package com.brivivel.android.app.model.features.items;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * An organization of a guide feature filed as a company.
 */
@JsonSerialize(using = $AutoValue_Company.JacksonSerializer.class)
@JsonDeserialize(using = $AutoValue_Company.JacksonDeserializer.class)
public abstract class Company extends Sponsor {
}
