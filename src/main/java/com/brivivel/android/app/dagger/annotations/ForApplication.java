/*
 * Qualifier for app-wide bindings such as preferences, persister, request manager and API, kept
 * apart from unqualified ones.
 */
package com.brivivel.android.app.dagger.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ForApplication {
}
