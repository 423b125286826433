package com.brivivel.android.app.model.chat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The profiles the user has blocked in chats.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatBlacklistResponse {

    public List<String> blockedIds = new ArrayList<>();

    public List<String> getBlockedIds() {
        return blockedIds;
    }
}
