package com.brivivel.android.app.model.features.items;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * A person of a guide feature filed as a team member.
 */
@JsonSerialize(using = $AutoValue_TeamMember.JacksonSerializer.class)
@JsonDeserialize(using = $AutoValue_TeamMember.JacksonDeserializer.class)
public abstract class TeamMember extends Speaker {
}
