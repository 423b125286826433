package com.brivivel.android.app.widget.header;

import android.content.Context;

/**
 * What a HeaderView shows: a banner, an icon, a title and a subtitle, in its colours.
 */
public abstract class AbstractHeaderContent {

    private final Context context;

    public AbstractHeaderContent(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract String getTitle();

    public abstract String getSubtitle();

    public abstract String getIconUrl();

    public abstract String getBannerUrl();

    public abstract int getBackgroundColor();

    public abstract int getForegroundColor();
}
