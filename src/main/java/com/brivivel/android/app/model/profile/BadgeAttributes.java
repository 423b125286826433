/*
 * Holds a badge's eleven attribute fields, which Jackson reads and writes directly; with NON_NULL,
 * any null field is left out of the JSON. Changes go through toBuilder: the Builder copies every
 * field into a new object, its setters change only that copy, and build returns yet another copy.
 * equals and hashCode cover all eleven fields, and the Parcel form writes the ten strings and then
 * the tag list, in the order CREATOR reads them.
 */
package com.brivivel.android.app.model.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.model.profile.tags.BadgeTag;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;
import java.util.Objects;

/**
 * What a badge shows: the person's name, work, contacts, avatar and interest tags. It is also what
 * "profile.save" sends.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class BadgeAttributes implements Parcelable {

    String firstName;
    String lastName;
    String company;
    String position;
    String email;
    String phone;
    String website;
    String address;
    String bio;
    String icon;
    List<BadgeTag> tags;

    public String firstName() {
        return firstName;
    }

    public String lastName() {
        return lastName;
    }

    /**
     * First and last name, as the badge prints them.
     */
    public String name() {
        // Each part is trimmed and null counts as empty; the final trim drops the joining space
        // when a part is missing. firstName " Ann " with lastName null gives "Ann " and then
        // "Ann"; both null give an empty string.
        String first = firstName == null ? "" : firstName.trim();
        String last = lastName == null ? "" : lastName.trim();
        return (first + " " + last).trim();
    }

    public String company() {
        return company;
    }

    public String position() {
        return position;
    }

    public String email() {
        return email;
    }

    public String phone() {
        return phone;
    }

    public String website() {
        return website;
    }

    public String address() {
        return address;
    }

    public String bio() {
        return bio;
    }

    public String icon() {
        return icon;
    }

    public List<BadgeTag> tags() {
        return tags;
    }

    /**
     * Starts a Builder from this object's current values; the Builder never changes this object.
     */
    public Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also admits subclasses, and each field goes through Objects.equals, so two
        // nulls match.
        if (!(o instanceof BadgeAttributes)) return false;
        BadgeAttributes that = (BadgeAttributes) o;
        return Objects.equals(firstName, that.firstName) && Objects.equals(lastName, that.lastName)
                && Objects.equals(company, that.company) && Objects.equals(position, that.position)
                && Objects.equals(email, that.email) && Objects.equals(phone, that.phone)
                && Objects.equals(website, that.website) && Objects.equals(address, that.address)
                && Objects.equals(bio, that.bio) && Objects.equals(icon, that.icon)
                && Objects.equals(tags, that.tags);
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares, so equal attributes get equal
        // hashes.
        return Objects.hash(firstName, lastName, company, position, email, phone, website, address, bio, icon, tags);
    }

    /**
     * Copies the attributes; the copy's fields change without touching the original.
     */
    public static class Builder {
        /**
         * Each Builder owns a new instance of its own, so its setters never write into the source
         * object.
         */
        private final BadgeAttributes attributes = new BadgeAttributes();

        /**
         * Reached through toBuilder. email, address and tags have no setters here, so they keep
         * the source's values.
         */
        Builder(BadgeAttributes source) {
            attributes.firstName = source.firstName;
            attributes.lastName = source.lastName;
            attributes.company = source.company;
            attributes.position = source.position;
            attributes.email = source.email;
            attributes.phone = source.phone;
            attributes.website = source.website;
            attributes.address = source.address;
            attributes.bio = source.bio;
            attributes.icon = source.icon;
            // The tags list itself is shared with the source, not copied, so a change to its
            // contents shows in both.
            attributes.tags = source.tags;
        }

        public Builder icon(String icon) {
            attributes.icon = icon;
            return this;
        }

        public Builder firstName(String firstName) {
            attributes.firstName = firstName;
            return this;
        }

        public Builder lastName(String lastName) {
            attributes.lastName = lastName;
            return this;
        }

        public Builder company(String company) {
            attributes.company = company;
            return this;
        }

        public Builder position(String position) {
            attributes.position = position;
            return this;
        }

        public Builder phone(String phone) {
            attributes.phone = phone;
            return this;
        }

        public Builder website(String website) {
            attributes.website = website;
            return this;
        }

        public Builder bio(String bio) {
            attributes.bio = bio;
            return this;
        }

        public BadgeAttributes build() {
            // Returns a copy rather than the builder's own object, so a setter called after build
            // does not change what build already returned.
            return new Builder(attributes).attributes;
        }
    }

    public static final Creator<BadgeAttributes> CREATOR = new Creator<BadgeAttributes>() {
        @Override
        @SuppressWarnings("unchecked")
        public BadgeAttributes createFromParcel(Parcel in) {
            BadgeAttributes value = new BadgeAttributes();
            // Ten readString calls run in the exact order that writeToParcel writes the strings,
            // and the tag list follows them.
            value.firstName = in.readString();
            value.lastName = in.readString();
            value.company = in.readString();
            value.position = in.readString();
            value.email = in.readString();
            value.phone = in.readString();
            value.website = in.readString();
            value.address = in.readString();
            value.bio = in.readString();
            value.icon = in.readString();
            // The class loader lets readValue rebuild the BadgeTag elements; the cast to
            // List<BadgeTag> is unchecked.
            value.tags = (List<BadgeTag>) in.readValue(BadgeAttributes.class.getClassLoader());
            return value;
        }

        @Override
        public BadgeAttributes[] newArray(int size) {
            return new BadgeAttributes[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(company);
        dest.writeString(position);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(website);
        dest.writeString(address);
        dest.writeString(bio);
        dest.writeString(icon);
        // The tags go as a value after the strings, so a null list reads back as null.
        dest.writeValue(tags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
