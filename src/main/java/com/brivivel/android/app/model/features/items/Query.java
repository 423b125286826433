package com.brivivel.android.app.model.features.items;

import android.content.Context;
import android.os.Bundle;

import com.brivivel.android.app.model.features.HasPriority;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import java.util.Map;

/**
 * A saved search of a guide: the text and what kind of item it looks for.
 */
@JsonSerialize(using = $AutoValue_Query.JacksonSerializer.class)
@JsonDeserialize(using = $AutoValue_Query.JacksonDeserializer.class)
public abstract class Query implements HasPriority, PagenableItem {

    public abstract String query();

    public abstract String type();

    public abstract String id();

    public abstract Map<String, Double> priority();

    @Override
    public Map<String, Double> getPriority() {
        return priority();
    }

    /**
     * A query's tab is titled by its text.
     */
    @Override
    public String getPageTitle(Context context) {
        return query();
    }

    /**
     * The page searches for the query's text (for news, the feed's address).
     */
    @Override
    public Bundle getArgs() {
        final Bundle args = new Bundle();
        args.putString("BaseQueryFragment.PARAM_ARG", query());
        args.putString("BaseQueryFragment.PARAM_TYPE", type());
        args.putString("BaseQueryFragment.PARAM_ID", id());
        return args;
    }
}
