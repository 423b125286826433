/*
 * Holds an image's id and address, which Jackson sets straight from the fields while ignoring
 * unknown keys. It writes both to a Parcel as values and reads them back in the same order, so
 * either one may be null.
 */
package com.brivivel.android.app.model.image;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An image the server hosts: its id and address.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Image implements Parcelable {

    String id;
    String url;

    public String id() {
        return id;
    }

    public String url() {
        return url;
    }

    /**
     * Returns the same field as url().
     */
    public String getURL() {
        return url;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        @SuppressWarnings("unchecked")
        public Image createFromParcel(Parcel in) {
            ClassLoader loader = Image.class.getClassLoader();
            Image value = new Image();
            value.id = (String) in.readValue(loader);
            value.url = (String) in.readValue(loader);
            return value;
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is written before url, and createFromParcel must read it before url too.
        dest.writeValue(id);
        dest.writeValue(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
