package com.brivivel.android.app.model.profile;

import android.os.Parcelable;

import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.utils.ProfileUtils;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;
import java.util.List;
import java.util.Map;

import app.rx.profile.ProfileComplete;

/**
 * The signed-in user's account: badge, e-mail state, linked social networks, settings and
 * device sessions.
 */
@JsonSerialize(using = $AutoValue_Profile.JacksonSerializer.class)
@JsonDeserialize(using = $AutoValue_Profile.JacksonDeserializer.class)
public abstract class Profile implements Parcelable {

    public static final String INVITE_STATUS_PRECREATED = "precreated";

    public abstract String id();

    public abstract String rev();

    public abstract String inviteStatus();

    public abstract ProfileUtils.EmailVerified verified();

    public abstract boolean isBanned();

    public abstract Date createdAt();

    public abstract Badge badge();

    public abstract Map<String, String> social();

    public abstract Map<String, String> settings();

    public abstract List<ProfileSession> activeSessions();

    /**
     * A name on the badge and a linked app account.
     */
    public boolean isComplete() {
        return Utils.nullSafe(new ProfileComplete(this), false);
    }

    public boolean isConnectedTo(SocialNetwork socialNetwork) {
        return social() != null && social().containsKey(socialNetwork.name());
    }

    /**
     * Made by the organizer before its owner ever signed in.
     */
    public boolean isPrecreated() {
        return INVITE_STATUS_PRECREATED.equals(inviteStatus());
    }
}
