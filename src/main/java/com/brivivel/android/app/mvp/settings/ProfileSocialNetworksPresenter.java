package com.brivivel.android.app.mvp.settings;

import android.content.Intent;
import android.net.Uri;

import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.profile.SocialNetworkInfo;
import com.brivivel.android.app.mvp.Presenter;

import java.util.EnumMap;

/**
 * Connects and disconnects the user's social networks and takes the profile photo from one.
 */
public interface ProfileSocialNetworksPresenter extends Presenter<ProfileSocialNetworksPresenter.View> {

    void connectToNetwork(SocialNetwork network);

    void disconnectFromNetwork(SocialNetwork network);

    void getUserAvatar(SocialNetwork network);

    void onAuthenticationResult(int requestCode, int resultCode, Intent data);

    interface View {
        /**
         * The networks that can be connected, then those that are, each with its title.
         */
        void onSocialDataUpdated(EnumMap<SocialNetwork, String> disconnected, EnumMap<SocialNetwork, String> connected);

        void onAuthenticationRequired(SocialNetwork network, int requestCode);

        void onSocialNetworkConnected(SocialNetworkInfo info);

        void onSocialNetworkDisconnected(SocialNetwork network);

        void onSocialAvatarReceived(Uri uri);

        void onSocialCommunicationError(Throwable error);
    }
}
