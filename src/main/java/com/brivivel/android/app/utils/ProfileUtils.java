package com.brivivel.android.app.utils;

import com.brivivel.android.app.model.profile.Profile;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public final class ProfileUtils {

    private ProfileUtils() {
    }

    public enum EmailVerified {
        verified, unverified
    }

    /**
     * Reads the e-mail state written as a boolean or as its name; a missing state reads as
     * unverified.
     */
    public static class EmailVerifiedDeserializer extends JsonDeserializer<EmailVerified> {
        @Override
        public EmailVerified deserialize(JsonParser parser, DeserializationContext context) throws IOException {
            JsonToken token = parser.getCurrentToken();
            if (token == JsonToken.VALUE_TRUE || token == JsonToken.VALUE_FALSE) {
                return parser.getBooleanValue() ? EmailVerified.verified : EmailVerified.unverified;
            }
            String text = parser.getValueAsString();
            return EmailVerified.verified.name().equals(text) ? EmailVerified.verified : EmailVerified.unverified;
        }

        @Override
        public EmailVerified getNullValue(DeserializationContext context) {
            return EmailVerified.unverified;
        }
    }

    /**
     * Only people who have signed in at least once can be written to; a precreated profile can't.
     */
    public static boolean isAbleToChat(String inviteStatus) {
        return !Profile.INVITE_STATUS_PRECREATED.equals(inviteStatus);
    }
}
