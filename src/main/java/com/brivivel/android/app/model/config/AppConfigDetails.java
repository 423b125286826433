package com.brivivel.android.app.model.config;

/**
 * The configuration of the app itself.
 */
public class AppConfigDetails extends ConfigDetails {
}
