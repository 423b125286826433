/*
 * Defines the contract for an exhibitor as an abstract value type: subclasses supply the raw
 * accessors, and Jackson uses the $AutoValue_Exhibitor serializer and deserializer. Most interface
 * methods here are thin bridges that map the GuideItem, SocialItem and SearchableItem names onto
 * those accessors. The class declares Parcelable and supplies describeContents, but leaves
 * writeToParcel and the CREATOR to concrete subclasses.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcelable;
import app.rx.exhibit.ExhibitorLogoUrl;
import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.data.Followable;
import com.brivivel.android.app.data.GuideItem;
import com.brivivel.android.app.data.SocialItem;
import com.brivivel.android.app.model.ads.AdsTarget;
import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.android.app.model.image.Image;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * An exhibitor of a guide feature: its booth, contacts, files and team.
 */
@JsonSerialize(using = $AutoValue_Exhibitor.JacksonSerializer.class)
@JsonDeserialize(using = $AutoValue_Exhibitor.JacksonDeserializer.class)
public abstract class Exhibitor implements GuideItem, SearchableItem, GroupedItem, HasPriority, SocialItem, Followable, Bookmarkable, AdsTarget, Parcelable {

    /**
     * The abstract accessors are the single source of each value; every bridge below reads through
     * them and keeps no state of its own.
     */
    public abstract String id();

    public abstract String type();

    public abstract String profile();

    public abstract String phone();

    public abstract String address();

    public abstract String booth();

    public abstract String website();

    public abstract String email();

    public abstract String company();

    public abstract String twitter();

    public abstract String facebook();

    public abstract String linkedin();

    public abstract Image logo();

    public abstract List<FileItem> files();

    public abstract Map<String, Double> priority();

    public abstract String featureId();

    public abstract String featureName();

    public abstract List<String> group();

    public abstract String groupName();

    public abstract List<MeetNowTeamMember> team();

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
     * The company name serves as the title.
     */
    @Override
    public String getTitle() {
        return company();
    }

    /**
     * Where to find the exhibitor: its booth.
     */
    public String getSubtitle() {
        return booth();
    }

    @Override
    public String getIconUrl() {
        // The logo URL is built from this exhibitor and passed through Utils.nullSafe; the result
        // is not cached, so it is rebuilt on every call.
        return Utils.nullSafe(new ExhibitorLogoUrl(this));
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
        // Returns a fixed-size list of exactly three entries: company, booth, profile. Null values
        // stay in the list as nulls. Calling add or remove on it throws
        // UnsupportedOperationException.
        return Arrays.asList(company(), booth(), profile());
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
        return website();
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
    public String getSubsubtitle() {
        // Exhibitors have no third line of text, so this always returns null.
        return null;
    }

    /**
     * No file descriptors are written for an exhibitor, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
