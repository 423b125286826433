/*
 * Fills a header from an Appearance for its texts and images, but takes both colours from the
 * app's colour settings rather than from the appearance.
 */
package com.brivivel.android.app.widget.header;

import android.content.Context;
import android.text.TextUtils;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.model.config.Appearance;
import com.brivivel.android.app.model.image.Image;

/**
 * The header of an app or event from its appearance: headline (else label), subtitle, icon and
 * banner, in the app's colours.
 */
public class EventHeaderContentImpl extends AbstractHeaderContent {

    private final Appearance appearance;
    private final AppearanceSettings.Colors colors;

    public EventHeaderContentImpl(Context context, Appearance appearance, AppearanceSettings.Colors colors) {
        super(context);
        this.appearance = appearance;
        this.colors = colors;
    }

    @Override
    public String getTitle() {
        // TextUtils.isEmpty treats null and an empty string alike, so either one falls back to the
        // label.
        return TextUtils.isEmpty(appearance.headline()) ? appearance.label() : appearance.headline();
    }

    @Override
    public String getSubtitle() {
        return appearance.subtitle();
    }

    @Override
    public String getIconUrl() {
        return url(appearance.icon());
    }

    @Override
    public String getBannerUrl() {
        return url(appearance.banner());
    }

    @Override
    public int getBackgroundColor() {
        return colors.background();
    }

    @Override
    public int getForegroundColor() {
        return colors.foreground();
    }

    /**
     * Shared by icon and banner: a missing image gives a null URL, which HeaderView treats as no
     * image and hides.
     */
    private static String url(Image image) {
        return image == null ? null : image.getURL();
    }
}
