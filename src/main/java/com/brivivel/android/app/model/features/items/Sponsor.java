/*
 * Models an organization from a guide feature, with Jackson picking SimpleSponsor, Partner or
 * Company from the JSON "type" property. Its title is the company name. Its subtitle and group
 * name both come from processedLevel rather than the raw level list, so lists file sponsors under
 * that single text. Search matches on company and profile, and the icon address comes from a
 * SponsorLogoUrl made from this sponsor. SimpleSponsor adds a builder for making copies with
 * changed fields.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcelable;
import app.rx.exhibit.SponsorLogoUrl;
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
 * An organization of a guide feature: a sponsor, a partner or a company.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type",
        visible = true, defaultImpl = Sponsor.SimpleSponsor.class)
@JsonSubTypes({
        // Because the type stays visible, type() still holds "sponsor", "partner" or "company"
        // after reading. A missing or unlisted type becomes SimpleSponsor.
        @JsonSubTypes.Type(value = Sponsor.SimpleSponsor.class, name = "sponsor"),
        @JsonSubTypes.Type(value = Partner.class, name = "partner"),
        @JsonSubTypes.Type(value = Company.class, name = "company")
})
public abstract class Sponsor implements GuideItem, SearchableItem, GroupedItem, HasPriority, SocialItem, Followable, Bookmarkable, AdsTarget, Parcelable {

    public abstract String id();

    public abstract String type();

    public abstract Map<String, Double> priority();

    public abstract String company();

    public abstract String website();

    public abstract String email();

    public abstract String phone();

    public abstract String address();

    public abstract String profile();

    public abstract String twitter();

    public abstract String facebook();

    public abstract String linkedin();

    public abstract Image logo();

    public abstract List<FileItem> files();

    public abstract String featureId();

    public abstract String featureName();

    public abstract List<String> level();

    public abstract List<String> sponsoredSessions();

    // The level as a single text, which drives both the subtitle and the group name.
    public abstract String processedLevel();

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

    @Override
    public String getTitle() {
        return company();
    }

    /**
     * The sponsor's level, as the feature names it.
     */
    public String getSubtitle() {
        return processedLevel();
    }

    /**
     * A sponsor is filed under its level.
     */
    @Override
    public String groupName() {
        // Grouping follows processedLevel, so two sponsors with the same text here land in one
        // group, whatever their level() lists hold.
        return processedLevel();
    }

    @Override
    public String getIconUrl() {
        // Wraps this sponsor in SponsorLogoUrl and returns what Utils.nullSafe makes of it.
        return Utils.nullSafe(new SponsorLogoUrl(this));
    }

    /**
     * The sponsor's logo.
     */
    public Image icon() {
        return logo();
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
        // Only the name and profile are searched, not the website, address or level. A null entry
        // stays null in the list.
        return Arrays.asList(company(), profile());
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
        // Sponsors have no third line, so this is always null.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Concrete kind for "sponsor", and for any organization whose type is missing or unlisted.
    @JsonSerialize(using = $AutoValue_Sponsor_SimpleSponsor.JacksonSerializer.class)
    @JsonDeserialize(using = $AutoValue_Sponsor_SimpleSponsor.JacksonDeserializer.class)
    public abstract static class SimpleSponsor extends Sponsor {

        /**
         * Starting from toBuilder() lets a caller set one field, such as processedLevel, and build
         * another SimpleSponsor from the result.
         */
        public abstract Builder toBuilder();

        /**
         * There is one setter for each abstract accessor of Sponsor. Each setter returns the
         * builder so calls can chain, and build() ends the chain with a SimpleSponsor.
         */
        public abstract static class Builder {
            public abstract Builder id(String id);

            public abstract Builder type(String type);

            public abstract Builder priority(Map<String, Double> priority);

            public abstract Builder company(String company);

            public abstract Builder website(String website);

            public abstract Builder email(String email);

            public abstract Builder phone(String phone);

            public abstract Builder address(String address);

            public abstract Builder profile(String profile);

            public abstract Builder twitter(String twitter);

            public abstract Builder facebook(String facebook);

            public abstract Builder linkedin(String linkedin);

            public abstract Builder logo(Image logo);

            public abstract Builder files(List<FileItem> files);

            public abstract Builder featureId(String featureId);

            public abstract Builder featureName(String featureName);

            public abstract Builder level(List<String> level);

            public abstract Builder sponsoredSessions(List<String> sponsoredSessions);

            public abstract Builder processedLevel(String processedLevel);

            public abstract Builder team(List<MeetNowTeamMember> team);

            public abstract SimpleSponsor build();
        }
    }
}
