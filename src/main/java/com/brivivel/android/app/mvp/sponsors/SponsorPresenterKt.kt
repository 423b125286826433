/*
 * Defines file-private constants for two update periods and a visible member limit.
 */
@file:JvmName("SponsorPresenterKt")

package com.brivivel.android.app.mvp.sponsors

private const val MEET_NOW_UPDATES_PERIOD : Long = 10000
private const val MAX_VISIBLE_MEMBERS = 5
private const val UI_UPDATE_PERIOD : Long = 1000
