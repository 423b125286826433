/*
 * Adds the added and created times and the hidden state to the id and name inherited from Tag. Its
 * own Parcel form writes id and name as strings, then the two dates as values, then only the
 * Boolean status of hidden. Its CREATOR reads them back in that order. This form differs from
 * Tag's, which writes id and name as values.
 */
package com.brivivel.android.app.model.profile.tags;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.model.Hidden;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

/**
 * An interest tag on a badge, with the time it was added; as an item of the event's tag list,
 * with the time it was created and whether it is hidden.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class BadgeTag extends Tag implements BadgeTagListItem, Parcelable {

    Date addedAt;
    Date createdAt;
    Hidden hidden;

    public Date addedAt() {
        return addedAt;
    }

    @Override
    public Date createdAt() {
        return createdAt;
    }

    @Override
    public Hidden hidden() {
        return hidden;
    }

    public static final Creator<BadgeTag> CREATOR = new Creator<BadgeTag>() {
        @Override
        @SuppressWarnings("unchecked")
        public BadgeTag createFromParcel(Parcel in) {
            ClassLoader loader = BadgeTag.class.getClassLoader();
            BadgeTag value = new BadgeTag();
            // id and name are the inherited Tag fields, set directly because both classes share a
            // package.
            value.id = in.readString();
            value.name = in.readString();
            value.addedAt = (Date) in.readValue(loader);
            value.createdAt = (Date) in.readValue(loader);
            // A null hidden was written as null and comes back as null; otherwise the stored
            // status is applied to Hidden.shown() to rebuild it.
            Boolean hiddenStatus = (Boolean) in.readValue(loader);
            value.hidden = hiddenStatus == null ? null : Hidden.shown().withStatus(hiddenStatus);
            return value;
        }

        @Override
        public BadgeTag[] newArray(int size) {
            return new BadgeTag[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeValue(addedAt);
        dest.writeValue(createdAt);
        dest.writeValue(hidden == null ? null : hidden.status());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
