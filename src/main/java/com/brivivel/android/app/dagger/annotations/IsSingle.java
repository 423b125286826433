package com.brivivel.android.app.dagger.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * True for a single-event app, false for a multi-event (container) app: AppMetadataHelper.isSingle().
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface IsSingle {
}
