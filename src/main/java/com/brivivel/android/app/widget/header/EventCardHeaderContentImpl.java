/*
 * Fills a header from an EventCard: its name as title, its start-to-end date span as subtitle and
 * its icon's URL. Both colours come from the given app colour settings, and there is no banner.
 */
package com.brivivel.android.app.widget.header;

import android.content.Context;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.utils.TimeUtils;

/**
 * The header of an event that has no appearance of its own: its card's name, days and icon, in the
 * app's colours.
 */
public class EventCardHeaderContentImpl extends AbstractHeaderContent {

    private final EventCard card;
    private final AppearanceSettings.Colors colors;

    public EventCardHeaderContentImpl(Context context, EventCard card, AppearanceSettings.Colors colors) {
        super(context);
        this.card = card;
        this.colors = colors;
    }

    @Override
    public String getTitle() {
        return card.name();
    }

    @Override
    public String getSubtitle() {
        return TimeUtils.getDateSpan(getContext(), card.startDate(), card.endDate());
    }

    @Override
    public String getIconUrl() {
        // A card without an icon gives a null URL, which makes HeaderView hide the icon.
        return card.icon() == null ? null : card.icon().getURL();
    }

    @Override
    public String getBannerUrl() {
        // Always null, so HeaderView hides the banner for card-based headers.
        return null;
    }

    @Override
    public int getBackgroundColor() {
        return colors.background();
    }

    @Override
    public int getForegroundColor() {
        return colors.foreground();
    }
}
