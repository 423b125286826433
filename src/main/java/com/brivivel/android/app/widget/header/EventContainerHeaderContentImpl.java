/*
 * Fills a header from an event's Appearance alone: its texts, its icon and banner URLs, and its
 * own colour strings parsed into colour ints.
 */
package com.brivivel.android.app.widget.header;

import android.content.Context;
import android.graphics.Color;

import com.brivivel.android.app.model.config.Appearance;

/**
 * The header of an event with its own appearance: its texts, icon and banner in its own colours.
 */
public class EventContainerHeaderContentImpl extends AbstractHeaderContent {

    private final Appearance appearance;

    public EventContainerHeaderContentImpl(Context context, Appearance appearance) {
        super(context);
        this.appearance = appearance;
    }

    @Override
    public String getTitle() {
        // A null or empty headline falls back to the label.
        return appearance.headline() == null || appearance.headline().isEmpty() ? appearance.label() : appearance.headline();
    }

    @Override
    public String getSubtitle() {
        return appearance.subtitle();
    }

    @Override
    public String getIconUrl() {
        return appearance.icon() == null ? null : appearance.icon().getURL();
    }

    @Override
    public String getBannerUrl() {
        return appearance.banner() == null ? null : appearance.banner().getURL();
    }

    @Override
    public int getBackgroundColor() {
        // Color.parseColor reads forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on an unknown colour, which would surface in
        // HeaderView.setContent.
        return Color.parseColor(appearance.backgroundColor());
    }

    @Override
    public int getForegroundColor() {
        return Color.parseColor(appearance.foregroundColor());
    }
}
