package com.brivivel.android.app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.R;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.config.AppStageConfig;

import javax.inject.Inject;

/**
 * What the app is. Its kind comes from the configuration snapshot of the app itself (the app
 * stage without an event): a social app (accounts, timeline, chat) or a guide, one event or many,
 * and its splash image. Its name and icon come from the package.
 */
public class AppMetadataHelper {

    private final Context context;

    @Inject
    public AppMetadataHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The app's configuration, or null until one is loaded, restored or read back.
     */
    private AppConfigDetails appConfig() {
        AppStageConfig config = BaseBrivivelApplication.getApp(context)
                .getOrCreateAppStageComponent(context.getString(R.string.builder_app_id), null)
                .getAppConfigs().getState().appConfig();
        return config != null && config.data() instanceof AppConfigDetails ? (AppConfigDetails) config.data() : null;
    }

    /**
     * A social app opens MainActivity and keeps the user's bookmarks on the server; a guide opens
     * GuideActivity. False until the app's configuration is known.
     */
    public boolean isSocial() {
        AppConfigDetails config = appConfig();
        return config != null && config.isSocial();
    }

    /**
     * A single-event app, as opposed to a container of many events.
     */
    public boolean isSingle() {
        AppConfigDetails config = appConfig();
        return config != null && config.isSingle();
    }

    /**
     * The remote splash image, or null for the bundled one.
     */
    public String getSplashUrl() {
        AppConfigDetails config = appConfig();
        return config == null ? null : config.splash();
    }

    public String getApplicationName() {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    public Drawable getApplicationIconDrawable() {
        return context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
    }
}
