package com.brivivel.android.app.model.settings;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The hub's settings ("settings.hub"): access, profile privacy, social sharing, leaderboard,
 * rating and chat options. Every flag is off and every text empty until the server says
 * otherwise.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HubSettings {

    public boolean accessCode;
    public String accessCodeHelpEmail;
    public String accessCodeHelpMsg;
    public boolean forceLogin;

    public boolean hideProfileBio;
    public boolean hideProfileCompany;
    public boolean hideProfileEmail;
    public boolean hideProfileLocation;
    public boolean hideProfilePhone;
    public boolean hideProfilePosition;
    public boolean hideProfileWebsite;
    public boolean showPrecreatedProfiles;

    public boolean twitterSharing;
    public boolean linkedinSharing;
    public List<String> hashtags = Collections.emptyList();

    public boolean showLeaderboard;
    public LeaderboardWeights leaderboard;
    public boolean recentBadges;
    public boolean leadsEnabled;
    public boolean registrationQr;
    public boolean showPoweredBy;
    public boolean showSessionRecommendations;
    public String virtualEventUrl;

    /**
     * Feature labels that the hub renames, by feature id.
     */
    public Map<String, String> featuresLabels = Collections.emptyMap();

    /**
     * Rating options by content type.
     */
    public Map<String, RatingSettings> ratings = Collections.emptyMap();

    public List<InteractivitySettings> interactivitySettings;

    /**
     * Meet-now video calls: on or off, and how long a call may last.
     */
    public MeetNowSettings meetNowSettings;

    /**
     * Attendees can show their registration QR codes.
     */
    public boolean isRegistrationQrEnabled() {
        return registrationQr;
    }

    public boolean allowReview(String type, String category) {
        RatingSettings settings = ratingSettings(type, category);
        return settings != null && settings.review;
    }

    public boolean allowStars(String type, String category) {
        RatingSettings settings = ratingSettings(type, category);
        return settings != null && settings.stars;
    }

    public boolean allowAnonymous(String type, String category) {
        RatingSettings settings = ratingSettings(type, category);
        return settings != null && settings.anonymous;
    }

    public boolean showAverage(String type, String category) {
        RatingSettings settings = ratingSettings(type, category);
        return settings != null && settings.average;
    }

    /**
     * The settings of a content type apply to all its categories, or only to those it lists.
     */
    private RatingSettings ratingSettings(String type, String category) {
        RatingSettings settings = ratings == null ? null : ratings.get(type);
        if (settings == null || settings.categories == null || settings.categories.contains(category)) {
            return settings;
        }
        return null;
    }

    /**
     * Leaderboard points per kind of activity.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LeaderboardWeights {
        public int post;
        public int photo;
        public int like;
        public int reply;
        public int liked;
        public int replied;
        public int vote;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RatingSettings {
        public boolean review;
        public boolean stars;
        public boolean average;
        public boolean anonymous;
        public List<String> categories;
    }
}
