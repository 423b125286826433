/*
 * Holds a gallery photo's id, type and Image file. Jackson fills the package-private fields
 * directly and skips unknown keys. writeToParcel and CREATOR copy the three values through an
 * Android Parcel in the order id, type, file, and the two sides must keep that order.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import com.brivivel.android.app.model.image.Image;

/**
 * A photo of a gallery.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Photo implements Parcelable {

    String id;
    String type;
    Image file;

    public String id() {
        return id;
    }

    public String type() {
        return type;
    }

    public Image file() {
        return file;
    }

    /**
     * Android resolves this Creator by its static name; it fills a new Photo field by field.
     */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        @SuppressWarnings("unchecked")
        public Photo createFromParcel(Parcel in) {
            ClassLoader loader = Photo.class.getClassLoader();
            Photo value = new Photo();
            value.id = (String) in.readValue(loader);
            value.type = (String) in.readValue(loader);
            // The class loader lets readValue resolve the Image value; the cast expects an Image
            // or null in this slot.
            value.file = (Image) in.readValue(loader);
            return value;
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order id, type, file is the parcel layout that createFromParcel relies on.
        dest.writeValue(id);
        dest.writeValue(type);
        dest.writeValue(file);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
