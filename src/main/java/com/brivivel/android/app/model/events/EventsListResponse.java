package com.brivivel.android.app.model.events;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The events of the app for the user: the list, whether some are hidden from it, and the order
 * of the featured ones (event ids).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventsListResponse {

    public List<Event> items = new ArrayList<>();

    public boolean hasHidden;

    public List<String> featuredOrder = new ArrayList<>();
}
