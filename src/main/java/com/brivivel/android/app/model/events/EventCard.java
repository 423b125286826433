/*
 * Holds the details an event's card shows and makes them searchable and parcelable. Jackson fills
 * the fields directly, skipping getters and unknown keys, and the search reads name, venue and
 * address through searchBy. writeToParcel and CREATOR must keep the same order of twelve values,
 * so a new field needs a matching write and read at the same position, or every later value lands
 * in the wrong field.
 */
package com.brivivel.android.app.model.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.SearchableItem;
import com.brivivel.android.app.model.image.Image;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An event as its card shows it: name, icon, dates, place and featured features.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class EventCard implements SearchableItem, Parcelable {

    String name;
    Image icon;
    Date startDate;
    Date endDate;
    String venue;
    String address;
    /**
     * Primitive, so a card without coordinates reads 0.0 for both lat and lng.
     */
    double lat;
    double lng;
    String about;
    boolean isFeatured;
    /** Not parcelled: a card read back from a parcel has none until the events list brings them. */
    List<Feature> featuredFeatures = new ArrayList<>();
    String buttonLink;
    boolean codeRequired;

    public String name() {
        return name;
    }

    public Image icon() {
        return icon;
    }

    public Date startDate() {
        return startDate;
    }

    public Date endDate() {
        return endDate;
    }

    public String venue() {
        return venue;
    }

    public String address() {
        return address;
    }

    public double lat() {
        return lat;
    }

    public double lng() {
        return lng;
    }

    public String about() {
        return about;
    }

    public boolean isFeatured() {
        return isFeatured;
    }

    public List<Feature> featuredFeatures() {
        return featuredFeatures;
    }

    public String buttonLink() {
        return buttonLink;
    }

    public boolean codeRequired() {
        return codeRequired;
    }

    /**
     * The texts a search matches: name, venue and address.
     */
    @Override
    public List<String> searchBy() {
        // Arrays.asList gives a fixed-size list that may hold nulls for a missing name, venue or
        // address; callers cannot add to it or remove from it.
        return java.util.Arrays.asList(name, venue, address);
    }

    public static final Creator<EventCard> CREATOR = new Creator<EventCard>() {
        @Override
        @SuppressWarnings("unchecked")
        public EventCard createFromParcel(Parcel in) {
            ClassLoader loader = EventCard.class.getClassLoader();
            // The field initializer gives the new card an empty featuredFeatures list, not null.
            EventCard value = new EventCard();
            value.name = (String) in.readValue(loader);
            value.icon = (Image) in.readValue(loader);
            value.startDate = (Date) in.readValue(loader);
            value.endDate = (Date) in.readValue(loader);
            value.venue = (String) in.readValue(loader);
            value.address = (String) in.readValue(loader);
            // writeValue boxed lat as a Double, so the cast and unboxing back to double hold; the
            // same goes for the Boolean flags read below.
            value.lat = (Double) in.readValue(loader);
            value.lng = (Double) in.readValue(loader);
            value.about = (String) in.readValue(loader);
            value.isFeatured = (Boolean) in.readValue(loader);
            value.buttonLink = (String) in.readValue(loader);
            value.codeRequired = (Boolean) in.readValue(loader);
            return value;
        }

        @Override
        public EventCard[] newArray(int size) {
            return new EventCard[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twelve values in the order createFromParcel reads them; featuredFeatures is left out.
        dest.writeValue(name);
        dest.writeValue(icon);
        dest.writeValue(startDate);
        dest.writeValue(endDate);
        dest.writeValue(venue);
        dest.writeValue(address);
        dest.writeValue(lat);
        dest.writeValue(lng);
        dest.writeValue(about);
        dest.writeValue(isFeatured);
        dest.writeValue(buttonLink);
        dest.writeValue(codeRequired);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
