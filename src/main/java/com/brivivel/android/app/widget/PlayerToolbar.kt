/*
 * A toolbar that limits how many visible menu items are pinned as always-shown actions, and keeps
 * each item's action view selected exactly when the item is checkable and checked. The selected
 * state is pushed to the views after every layout, after every click handled by the wrapped
 * listener, and from checkControl, so callers can toggle checks without rebuilding the menu.
 * setMaxVisibleControls recomputes the pinning; showControl only changes visibility and leaves the
 * earlier pinning in place.
 */
package com.brivivel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.iterator

/**
 * Toolbar that correctly works with the toolbar menu.
 *
 * In contrast to the default one, allows updating the checked state of the menu items
 * instead of recreating the menu.
 */
class PlayerToolbar @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : Toolbar(context, attrs, defStyleAttr) {

  private var wrappedClickListener: OnMenuItemClickListener? = null

  /**
   * A negative value means no limit, so every visible item is pinned.
   */
  private var maxVisible: Int = -1

  init {
    updateControlsLayout()
  }

  private fun updateControlsLayout() {
    // Only visible items take slots; hidden ones keep whatever show-as-action mode they had.
    menu.iterator().asSequence().filter(VisibilityFilter.instance).toList().updateVisibleActions()
  }

  private fun List<MenuItem>.updateVisibleActions() {
    val visibleCount = when {
      maxVisible < 0 -> size
      // Example: with maxVisible 3 and 5 visible items, 2 are pinned and 3 go IF_ROOM; with
      // exactly 3 items, all 3 are pinned.
      size > maxVisible -> maxVisible - 1 // leave a slot for the overflow button.
      else -> maxVisible
    }
    forEachIndexed { index, item ->
      item.setShowAsAction(if (index < visibleCount) {
        MenuItem.SHOW_AS_ACTION_ALWAYS
      } else {
        MenuItem.SHOW_AS_ACTION_IF_ROOM
      })
    }
  }

  fun checkControl(id: Int, checked: Boolean) {
    // Checking an item also makes it visible, even when checked is false.
    showControl(id, true)
    menu.findItem(id)?.takeIf { it.isCheckable }?.apply {
      isChecked = checked
      // Items without an action view, such as overflowed ones, only get their menu state changed.
      findViewById<View?>(itemId)?.apply {
        isSelected = isChecked
      }
    }
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    // Action views can be recreated during layout, so their selected state is restored from the
    // menu each time.
    menu.iterator().forEach {
      findViewById<View?>(it.itemId)?.apply {
        isSelected = it.isCheckable && it.isChecked
      }
    }
  }

  fun setMaxVisibleControls(count: Int) {
    maxVisible = count
    updateControlsLayout()
    requestLayout()
  }

  override fun setOnMenuItemClickListener(listener: OnMenuItemClickListener?) {
    wrappedClickListener = listener
    // The wrapper reads the field at click time and reports the click as unhandled when no
    // listener is set.
    super.setOnMenuItemClickListener(object : OnMenuItemClickListener {
      override fun onMenuItemClick(item: MenuItem): Boolean =
        wrappedClickListener?.let { wrapped ->
          wrapped.onMenuItemClick(item).also {
            // Runs after the wrapped listener, so any checked-state change it made shows up on the
            // view.
            findViewById<View?>(item.itemId)?.apply {
              isSelected = item.isCheckable && item.isChecked
            }
          }
        } ?: false
    })
  }

  fun showControl(id: Int, show: Boolean) {
    menu.findItem(id)?.apply {
      isVisible = show
    }
  }

}
