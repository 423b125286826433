package com.brivivel.android.app.fragments.schedule

/**
 * The header row of the overlap confirmation list.
 */
object Header
