package com.brivivel.android.app.model.config;

import com.brivivel.android.app.model.events.EventCard;

/**
 * The configuration of an event, with the event's card.
 */
public class EventConfigDetails extends ConfigDetails {

    EventCard card;

    public EventCard card() {
        return card;
    }

    /**
     * The event's card icon, else the appearance's.
     */
    @Override
    public String getEventIcon() {
        return card != null && card.icon() != null ? card.icon().getURL() : super.getEventIcon();
    }
}
