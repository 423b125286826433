package com.brivivel.android.app.dagger.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * The event id of an app stage; null for the app's own stage.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface EventId {
}
