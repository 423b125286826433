/*
 * Holds the unread notification count, which Jackson writes straight into the field because getter
 * detection is off; unknown properties are ignored and a missing count stays 0.
 */
package com.brivivel.android.app.model.notifications;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * How many notifications the user has not read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class NotificationsUnreadCount {

    int unreadCount;

    public int unreadCount() {
        return unreadCount;
    }
}
