/*
 * Declares the remote calls for profiles, accounts and social network connections. Each method is
 * bound by @RPC to a remote method name. Calls with no result return Completable, and the others
 * return a Single of the decoded type. These are RxJava 1 types, while AccessManager works in
 * RxJava 3, so RequestManager converts its results with RxJavaInterop.toV1Single.
 */
package com.brivivel.android.app.providers.retroapi.api;

import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.profile.SocialNetworkAuth;
import com.brivivel.android.app.model.profile.SocialNetworkInfo;
import com.brivivel.android.app.model.profile.tags.BadgeTagsListResponse;
import com.brivivel.android.app.providers.retroapi.RPC;

import rx.Completable;
import rx.Single;

public interface ProfileApi {

    /**
     * Both overloads reach the same remote method and differ only in whether the value is a
     * boolean or a String.
     */
    @RPC("profile.settings")
    Completable profileSettings(String key, boolean value);

    @RPC("profile.settings")
    Completable profileSettings(String key, String value);

    @RPC("badge.listTags")
    Single<BadgeTagsListResponse> badgeTagsList();

    /**
     * Shares its remote method with the overload that takes the network as a String instead of a
     * SocialNetwork.
     */
    @RPC("profile.connect")
    Completable profileConnect(SocialNetwork socialNetwork, String code);

    @RPC("profile.fetchSocialAuthUrl")
    Single<SocialNetworkAuth> fetchSocialAuthUrl(SocialNetwork socialNetwork);

    @RPC("account.changeCredentials")
    Single<String> profileChangeCredentials(String email, String password);

    @RPC("profile.fetch")
    Single<Profile> fetchProfile(String id);

    @RPC("profile.me")
    Single<Profile> myProfile();

    @RPC("profile.disconnect")
    Completable profileDisconnect(SocialNetwork socialNetwork, String socialProfileId);

    @RPC("profile.connect")
    Completable profileConnect(String socialNetwork, String code);

    @RPC("account.changePassword")
    Single<String> profileChangePassword(String currentPassword, String newPassword);

    /**
     * Unlike the other calls here, the save answers with an array of Strings.
     */
    @RPC("profile.save")
    Single<String[]> profileSave(BadgeAttributes attributes);

    @RPC("account.resendVerificationEmail")
    Single<String> profileResendVerification();

    @RPC("account.sendResetPasswordLink")
    Single<String> profileResetPasswordEmail(String email);

    // Twitter

    @RPC("profile.connectTwitterAccount")
    Single<SocialNetworkInfo> profileConnectTwitter(String token, String verifier);

    @RPC("profile.fetchConnectedTwitterAccount")
    Single<SocialNetworkInfo> fetchConnectedTwitterAccount();

    // LinkedIn

    @RPC("profile.connectLinkedinAccount")
    Single<SocialNetworkInfo> profileConnectLinkedIn(String code);

    @RPC("profile.fetchConnectedLinkedinAccount")
    Single<SocialNetworkInfo> fetchConnectedLinkedInAccount();
}
