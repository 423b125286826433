/*
 * A shared predicate that keeps only visible menu items.
 */
package com.brivivel.android.app.widget

import android.view.MenuItem

class VisibilityFilter private constructor(): (MenuItem) -> Boolean {

  override fun invoke(item: MenuItem) = item.isVisible

  companion object {
    val instance: VisibilityFilter = VisibilityFilter()
  }

}
