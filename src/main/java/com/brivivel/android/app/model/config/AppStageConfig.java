package com.brivivel.android.app.model.config;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A snapshot of the app stage's configuration ("hub.snapshot"): "not-modified" when the hash
 * the app sent is still current, else the configuration and its new hash.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class AppStageConfig {

    String status;
    long hash;
    ConfigDetails data;

    public String status() {
        return status;
    }

    public long hash() {
        return hash;
    }

    public boolean isEvent() {
        return data != null && data.getType() == ConfigDetails.AppStageType.event;
    }

    public ConfigDetails data() {
        return data;
    }
}
