/*
 * Returning false from canSwipeDismissView for every child turns off swipe dismissal for any
 * snackbar using this behavior.
 */
package com.brivivel.android.app.widget.behavior

import android.view.View
import com.google.android.material.snackbar.BaseTransientBottomBar

/**
 * Prevents swipe dismissal of snackbars.
 */

class NoSwipeSnackBarBehavior : BaseTransientBottomBar.Behavior() {

  override fun canSwipeDismissView(child: View) = false

}
