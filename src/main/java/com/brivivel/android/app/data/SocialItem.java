package com.brivivel.android.app.data;

/**
 * An item with contacts and social profiles that its details show.
 */
public interface SocialItem {

    String getEmail();

    String getPhone();

    String getWebsite();

    String getTwitter();

    String getFacebook();

    String getLinkedIn();
}
