/*
 * Models a person from a guide feature, with the concrete subclass picked from the JSON "type"
 * property: "speaker", "member" or "team-member". Most interface methods hand back the matching
 * field. The title is built from the first and last name, and search matches on that title, the
 * position and the company. The icon address comes from a SpeakerPhotoUrl made from this person.
 * The subtitle pair gives the position, then the company.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcelable;
import app.rx.exhibit.SpeakerPhotoUrl;
import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.data.Followable;
import com.brivivel.android.app.data.GuideItem;
import com.brivivel.android.app.data.SocialItem;
import com.brivivel.android.app.model.ads.AdsTarget;
import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.android.app.model.image.Image;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A person of a guide feature: a speaker, a member or a team member.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type",
        visible = true, defaultImpl = Speaker.SimpleSpeaker.class)
@JsonSubTypes({
        // The type id is read from the existing "type" field and stays visible, so type() still
        // returns it after reading. A missing or unlisted type falls back to SimpleSpeaker.
        @JsonSubTypes.Type(value = Speaker.SimpleSpeaker.class, name = "speaker"),
        @JsonSubTypes.Type(value = Member.class, name = "member"),
        @JsonSubTypes.Type(value = TeamMember.class, name = "team-member")
})
public abstract class Speaker implements GuideItem, SearchableItem, GroupedItem, HasPriority, SocialItem, Followable, Bookmarkable, AdsTarget, Parcelable {

    public abstract Map<String, Double> priority();

    public abstract String position();

    public abstract String phone();

    public abstract String type();

    public abstract String id();

    public abstract String firstName();

    public abstract String lastName();

    public abstract String email();

    public abstract String description();

    public abstract String company();

    public abstract String twitter();

    public abstract String facebook();

    public abstract String linkedin();

    public abstract Image photo();

    public abstract List<String> scheduleSessions();

    public abstract List<FileItem> files();

    public abstract String featureId();

    public abstract String featureName();

    public abstract String groupName();

    public abstract List<String> group();

    @Override
    public String getId() {
        return id();
    }

    @Override
    public String getType() {
        return type();
    }

    @Override
    public String getFeatureId() {
        return featureId();
    }

    /**
     * First and last name.
     */
    @Override
    public String getTitle() {
        // Each missing part becomes an empty text before joining, and trim drops the spare space.
        // "Ann" with no last name gives "Ann", and no names at all give an empty text, never null.
        return ((firstName() == null ? "" : firstName()) + " " + (lastName() == null ? "" : lastName())).trim();
    }

    public String getSubtitle() {
        return position();
    }

    public String getSubsubtitle() {
        return company();
    }

    @Override
    public String getIconUrl() {
        // Wraps this speaker in SpeakerPhotoUrl and returns what Utils.nullSafe makes of it.
        return Utils.nullSafe(new SpeakerPhotoUrl(this));
    }

    @Override
    public List<FileItem> getFiles() {
        return files();
    }

    @Override
    public Map<String, Double> getPriority() {
        return priority();
    }

    @Override
    public List<String> searchBy() {
        // Search uses the built title, so a query matches either name part. A null position or
        // company stays as null in the list.
        return Arrays.asList(getTitle(), position(), company());
    }

    @Override
    public String getEmail() {
        return email();
    }

    @Override
    public String getPhone() {
        return phone();
    }

    @Override
    public String getWebsite() {
        // Speakers have no website field, so this is always null.
        return null;
    }

    @Override
    public String getTwitter() {
        return twitter();
    }

    @Override
    public String getFacebook() {
        return facebook();
    }

    @Override
    public String getLinkedIn() {
        return linkedin();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Concrete kind for "speaker", and for any person whose type is missing or unlisted.
    @JsonSerialize(using = $AutoValue_Speaker_SimpleSpeaker.JacksonSerializer.class)
    @JsonDeserialize(using = $AutoValue_Speaker_SimpleSpeaker.JacksonDeserializer.class)
    public abstract static class SimpleSpeaker extends Speaker {
    }
}
