package com.brivivel.android.app.model.profile.tags;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The interest tags that badges may carry ("badge.listTags").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BadgeTagsListResponse {

    public List<BadgeTag> items;
}
