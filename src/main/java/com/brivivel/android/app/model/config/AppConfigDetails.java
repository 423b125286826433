package com.brivivel.android.app.model.config;

/**
 * The configuration of the app itself.
 */
public class AppConfigDetails extends ConfigDetails {

    boolean social;
    String splash;

    /**
     * A social app (accounts, timeline, chat) rather than a guide.
     */
    public boolean isSocial() {
        return social;
    }

    /**
     * The URL of the splash image, or null.
     */
    public String splash() {
        return splash;
    }
}
