package com.brivivel.android.app.model.features.items;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * A person of a guide feature filed as a member.
 */
@JsonSerialize(using = $AutoValue_Member.JacksonSerializer.class)
@JsonDeserialize(using = $AutoValue_Member.JacksonDeserializer.class)
public abstract class Member extends Speaker {
}
