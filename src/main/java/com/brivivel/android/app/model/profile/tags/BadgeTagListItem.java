package com.brivivel.android.app.model.profile.tags;

import com.brivivel.android.app.model.Hidden;

import java.util.Date;

/**
 * A tag of the event's tag list ("badge.listTags"): its name, when it was created and whether it
 * is hidden.
 */
public interface BadgeTagListItem {

    String id();

    String name();

    Hidden hidden();

    Date createdAt();
}
