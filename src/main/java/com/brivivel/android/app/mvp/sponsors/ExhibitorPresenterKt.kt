/*
 * Declares file-private constants: two periods and a cap on visible members.
 */
package com.brivivel.android.app.mvp.sponsors

private const val MEET_NOW_UPDATES_PERIOD = 10_000L
private const val UI_UPDATE_PERIOD = 1_000L
private const val MAX_VISIBLE_MEMBERS = 5
