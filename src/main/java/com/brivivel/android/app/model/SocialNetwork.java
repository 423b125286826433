package com.brivivel.android.app.model;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.settings.HubSettings;

/**
 * The social networks a profile can link; the name is the key in the profile's "social" map.
 */
public enum SocialNetwork {
    facebook(R.string.social_network_facebook, R.drawable.ic_social_facebook),
    twitter(R.string.social_network_twitter, R.drawable.ic_social_twitter),
    linkedin(R.string.social_network_linkedin, R.drawable.ic_social_linkedin);

    private final int titleId;
    private final int iconId;

    SocialNetwork(int titleId, int iconId) {
        this.titleId = titleId;
        this.iconId = iconId;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getIconId() {
        return iconId;
    }

    /**
     * The key of the network's account metadata in the profile's settings.
     */
    public String getMetadataName() {
        return name() + "_metadata";
    }

    /**
     * Twitter and LinkedIn can be linked only where the hub shares to them.
     */
    public static boolean isEnabled(SocialNetwork network, HubSettings settings) {
        switch (network) {
            case twitter:
                return settings.twitterSharing;
            case linkedin:
                return settings.linkedinSharing;
            default:
                return true;
        }
    }
}
