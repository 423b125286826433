/*
 * Declares what every feature of an app or event offers, and tells Jackson how to pick its class:
 * the "type" property names one of fifteen subclasses, and any other value, or none at all, gives
 * an AbstractFeature. Because the type is an existing, visible property, its raw value also
 * reaches the object's own type field, so type() still reports kinds the app does not know.
 * postParseValidate does nothing by default, and Jackson does not call it by itself.
 */
package com.brivivel.android.app.model.features.base;

import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.TwitterFeature;
import com.brivivel.android.app.model.features.guide.WebViewFeature;
import com.brivivel.android.app.model.features.guide.page.NewsFeature;
import com.brivivel.android.app.model.features.guide.page.InteractiveMapFeature;
import com.brivivel.android.app.model.features.guide.list.AboutFeature;
import com.brivivel.android.app.model.features.guide.list.CompaniesFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.PartnersFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.guide.list.StaffFeature;
import com.brivivel.android.app.model.features.items.PhotoGalleryFeature;
import com.brivivel.android.app.model.features.items.VideoGalleryFeature;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Map;

/**
 * A feature of an app or event: a guide section the menu opens. "type" picks the kind; kinds the
 * app does not know read as plain features.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type",
        visible = true, defaultImpl = AbstractFeature.class)
@JsonSubTypes({
        // Speakers and sponsors are read as the nested simple classes, not as the outer feature
        // classes named after them.
        @JsonSubTypes.Type(value = ScheduleFeature.class, name = "schedule"),
        @JsonSubTypes.Type(value = MapFeature.class, name = "map"),
        @JsonSubTypes.Type(value = SpeakersFeature.SimpleSpeakersFeature.class, name = "speakers"),
        @JsonSubTypes.Type(value = StaffFeature.class, name = "staff"),
        @JsonSubTypes.Type(value = SponsorsFeature.SimpleSponsorsFeature.class, name = "sponsors"),
        @JsonSubTypes.Type(value = PartnersFeature.class, name = "partners"),
        @JsonSubTypes.Type(value = CompaniesFeature.class, name = "companies"),
        @JsonSubTypes.Type(value = ExhibitorsFeature.class, name = "exhibitors"),
        @JsonSubTypes.Type(value = PhotoGalleryFeature.class, name = "photos"),
        @JsonSubTypes.Type(value = InteractiveMapFeature.class, name = "interactive-maps"),
        @JsonSubTypes.Type(value = AboutFeature.class, name = "about"),
        @JsonSubTypes.Type(value = VideoGalleryFeature.class, name = "videos"),
        @JsonSubTypes.Type(value = WebViewFeature.class, name = "webview"),
        @JsonSubTypes.Type(value = NewsFeature.class, name = "news"),
        @JsonSubTypes.Type(value = TwitterFeature.class, name = "twitter")
})
public interface Feature {

    // Null for the menu entries the app builds in code, which pass no type.
    String type();

    String id();

    String name();

    String icon();

    String sorting();

    // Null when the JSON has no priority key, and for the entries built in code.
    Map<String, Double> priority();

    /**
     * Completes what parsing leaves out; a feature whose parts need the feature itself does it.
     */
    default void postParseValidate() {
    }
}
