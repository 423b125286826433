package com.brivivel.android.app.dagger.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * The id that bookmarks and reminders of an app stage are kept under: the event id, or "s_" plus
 * the app id when the stage has no event (the form BaseAppActivity.putArgs reads as no event).
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface BriefcaseEventId {
}
