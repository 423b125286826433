package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import app.rx.exhibit.ExhibitMapCropUrl;

/**
 * The floor plan of an exhibition: a photo, of which the app shows the cropped original.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExhibitMap {

    public MapPhoto photo;

    /**
     * The address of the cropped plan, or null when the map has no photo.
     */
    public String cropUrl() {
        return Utils.nullSafe(new ExhibitMapCropUrl(this));
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            isGetterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class MapPhoto {
        Origin origin;

        public Origin origin() {
            return origin;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            isGetterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Origin {
        String cropUrl;

        public String cropUrl() {
            return cropUrl;
        }
    }
}
