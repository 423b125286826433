package com.brivivel.android.app.fragments.schedule

/**
 * The row that closes the overlap confirmation list: a check box to stop asking.
 */
object DoNotAskAgain
