/*
 * Keeps how an app or event looks, filled by Jackson straight into its fields (getters ignored,
 * unknown keys skipped) and read back through one accessor per field. It is Parcelable so it can
 * travel between Android components: writeToParcel writes the ten fields in a fixed order and
 * CREATOR reads them back in that same order, so adding, removing or moving a field means changing
 * both in step.
 */
package com.brivivel.android.app.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import com.brivivel.android.app.model.image.Image;

/**
 * How an app or event looks: icon, banner, texts, home screen and colours.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Appearance implements Parcelable {

    Image icon;
    Image banner;
    String label;
    String headline;
    String subtitle;
    String location;
    String dates;
    /**
     * Jackson builds the object with the default constructor, so when the JSON has no homeType key
     * this stays grid; an explicit null in the JSON still sets it to null.
     */
    Appearance.HomeType homeType = HomeType.grid;
    String backgroundColor;
    String foregroundColor;

    public Image icon() {
        return icon;
    }

    public Image banner() {
        return banner;
    }

    public String label() {
        return label;
    }

    public String headline() {
        return headline;
    }

    public String subtitle() {
        return subtitle;
    }

    public String location() {
        return location;
    }

    public String dates() {
        return dates;
    }

    public Appearance.HomeType homeType() {
        return homeType;
    }

    public String backgroundColor() {
        return backgroundColor;
    }

    public String foregroundColor() {
        return foregroundColor;
    }

    /**
     * The guide's home screen: the dashboard grid or the dashboard list.
     */
    public enum HomeType {
        grid, list
    }

    public static final Creator<Appearance> CREATOR = new Creator<Appearance>() {
        @Override
        @SuppressWarnings("unchecked")
        public Appearance createFromParcel(Parcel in) {
            // readValue needs a class loader to rebuild values of the app's own classes, such as
            // the Image fields.
            ClassLoader loader = Appearance.class.getClassLoader();
            Appearance value = new Appearance();
            value.icon = (Image) in.readValue(loader);
            value.banner = (Image) in.readValue(loader);
            value.label = (String) in.readValue(loader);
            value.headline = (String) in.readValue(loader);
            value.subtitle = (String) in.readValue(loader);
            value.location = (String) in.readValue(loader);
            value.dates = (String) in.readValue(loader);
            // The enum was written by writeValue as a Serializable and comes back as the same
            // constant; a null homeType comes back as null.
            value.homeType = (Appearance.HomeType) in.readValue(loader);
            value.backgroundColor = (String) in.readValue(loader);
            value.foregroundColor = (String) in.readValue(loader);
            return value;
        }

        @Override
        public Appearance[] newArray(int size) {
            return new Appearance[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field goes through writeValue, which tags each value's type and accepts null, so
        // missing texts or images survive the round trip as null.
        dest.writeValue(icon);
        dest.writeValue(banner);
        dest.writeValue(label);
        dest.writeValue(headline);
        dest.writeValue(subtitle);
        dest.writeValue(location);
        dest.writeValue(dates);
        dest.writeValue(homeType);
        dest.writeValue(backgroundColor);
        dest.writeValue(foregroundColor);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
