/*
 * Builds the news feature from JSON. It hands the shared fields to AbstractFeature and keeps the
 * list of feed queries as its page items. As a Pagenable it names NewsQueryFragment as the
 * fragment class for its pages.
 */
package com.brivivel.android.app.model.features.guide.page;

import com.brivivel.android.app.fragments.base.BaseQueryFragment;
import com.brivivel.android.app.fragments.guide.NewsQueryFragment;
import com.brivivel.android.app.model.features.Pagenable;
import com.brivivel.android.app.model.features.base.AbstractFeature;
import com.brivivel.android.app.model.features.items.Query;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * The event's news: one page per feed ("items", each query a feed's address).
 */
public class NewsFeature extends AbstractFeature implements Pagenable<Query> {

    /**
     * Stored as given, with no copy. When the JSON has no items property, Jackson passes null and
     * getItems returns that null.
     */
    private final List<Query> items;

    @JsonCreator
    public NewsFeature(@JsonProperty("id") String id,
                       @JsonProperty("type") String type,
                       @JsonProperty("name") String name,
                       @JsonProperty("icon") String icon,
                       @JsonProperty("sorting") String sorting,
                       @JsonProperty("priority") Map<String, Double> priority,
                       @JsonProperty("items") List<Query> items) {
        super(id, type, name, icon, sorting, priority);
        this.items = items;
    }

    @Override
    public List<Query> getItems() {
        return items;
    }

    /**
     * Returns the class, not an instance, so the caller decides when to create the fragment.
     */
    @Override
    public Class<? extends BaseQueryFragment> getPageQueryFragment() {
        return NewsQueryFragment.class;
    }
}
