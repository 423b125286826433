/*
 * Shows the chosen participants as checkable Material chips in a horizontally scrolling ChipGroup
 * that sits behind a search label and next to a search field. The constructor first finds the
 * views, then wires the label, the scroll area and the chip group, in that order. insertChip and
 * removeChip change the chips and clear any selection. Checking a chip fires onSelect and scrolls
 * it into view. Clicking a chip so that it ends up unchecked fires onRemove, leaving the caller to
 * decide what to remove.
 */
package com.brivivel.android.app.fragments.chat

import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.brivivel.android.app.R
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.android.app.widget.HorizontalScrollView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

class ParticipantChipsHelper(view: View) {
  private val participantChips : ChipGroup = view.findViewById(R.id.participant_chips)
  internal val participantChipsScroll : HorizontalScrollView = view.findViewById(R.id.participant_chips_scroll)
  private val searchEditText : EditText = view.findViewById(R.id.attendee_search)
  private val searchLabel : TextView = view.findViewById(R.id.search_label)

  internal val chipsScroller = ChipsScrollHelper(view)

  /**
   * Called after a chip becomes checked, before the scroll view moves to show it.
   */
  var onSelect : ((Chip)->Unit)? = null
  /**
   * Called with a chip whose click left it unchecked, which means it was the selected chip; this
   * class does not remove the view itself.
   */
  var onRemove : ((Chip)->Unit)? = null


  /**
   * The setups use the fields assigned above, so this block must stay after their declarations.
   */
  init {
    setupSearchLabel()
    setupChipsScroll()
    setupChips()
  }

  private fun createChip(chipGroup : ChipGroup, chipId : Int, title: String): Chip {
     val context = chipGroup.context
     val chip = inflateChip(context)
     chip.id = chipId
     chip.text = title
     chip.isCheckable = true

     // A checkable chip flips its checked state before this listener runs, so an unchecked chip
     // here was checked before the click.
     chip.setOnClickListener {
       if (!chip.isChecked) {
         onRemove?.invoke(chip)
       }
     }

     return chip
  }

  /**
   * Inflated with no root, so the ChipGroup's addView supplies the layout params.
   */
  private fun inflateChip(context: Context) : Chip {
    return LayoutInflater
      .from(context)
      .inflate(R.layout.widget_participant_chip, null) as Chip
  }

  private fun setupChips() {
    participantChips.setOnCheckedChangeListener { _, checkedId ->
      val checkedChip: Chip? = participantChips.findViewById(checkedId)
      // checkedChip is null when the selection is cleared, which skips selection and scrolling.
      if (checkedChip?.isChecked == true) {
        onSelect?.invoke(checkedChip)

        // visible borders of the chips scroll, depending on layout direction
        val scrollView = chipsScroller.scrollView
        val chipGroup = chipsScroller.chipGroup
        // In LTR with scrollX 100, paddingLeft 40, spacing 8, right 500 and paddingRight 16, start
        // is 68 and end is 544; a chip whose left is 50 scrolls by -18.
        val (scrollStart, scrollEnd) = if (chipGroup.layoutDirection != View.LAYOUT_DIRECTION_RTL) {
          val start = scrollView.scrollX - scrollView.paddingLeft + chipGroup.chipSpacingHorizontal
          start to (scrollView.right + start - scrollView.paddingRight - chipGroup.chipSpacingHorizontal)
        } else {
          val start = scrollView.scrollX - scrollView.paddingLeft - chipsScroller.leadingView.width
          start to (scrollView.right + start - chipGroup.chipSpacingHorizontal - chipsScroller.paddedView.paddingLeft)
        }

        // A chip already between both bounds causes no scroll.
        if (scrollStart > checkedChip.left) {
          // scroll to show chip on the leftmost
          scrollView.smoothScrollBy(checkedChip.left - scrollStart, 0)
        }
        else if (scrollEnd < checkedChip.right) {
          // scroll to show chip on the rightmost
          scrollView.smoothScrollBy(checkedChip.right - scrollEnd, 0)
        }
      }
    }
  }

  private fun setupChipsScroll() {
    val g = GestureDetector(participantChipsScroll.context, object : GestureDetector.SimpleOnGestureListener(){
      override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        // Only an empty chip group turns a tap on the scroll area into focusing the search field
        // with the keyboard.
        if (participantChips.childCount == 0) {
          Utils.requestFocusAndKeyboard(searchEditText)
        }
        return super.onSingleTapConfirmed(e)
      }
    })
    participantChipsScroll.setOnTouchListener { _, event ->
      g.onTouchEvent(event)
      // Returning false leaves dragging and scrolling to the scroll view.
      false // we dont consume touch actually
    }
  }

  private fun setupSearchLabel() {
    with(searchLabel) {
      val paddingLessThanPadding = 4.dpToPx()
      val paddingBiggerThanPadding = 16.dpToPx()
      // dont place this listener to participantChipsScroll
      addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
          // change relations of paddings
          setPaddingRelative(paddingBiggerThanPadding, paddingTop, paddingLessThanPadding, paddingBottom)
        }
        // The start padding equals the label's width, so the first chip begins where the label
        // ends; this is redone on every layout of the label.
        participantChipsScroll.setPaddingRelative(searchLabel.measuredWidth, participantChipsScroll.paddingTop,
          searchLabel.paddingEnd, participantChipsScroll.paddingBottom)
      }

      // speed up layout transitions
      (parent as FrameLayout)
        .layoutTransition.setDuration(150)
    }
  }

  fun clearSelection() {
    participantChips.clearCheck()
  }

  fun getSelectedChipId() : Int = participantChips.checkedChipId

  /**
   * Clearing the selection afterwards leaves no chip checked after a change.
   */
  fun insertChip(position: Int, chipId: Int, text: String) {
    participantChips.addView(createChip(participantChips, chipId, text), position)
    clearSelection()
  }

  fun removeChip(chipId: Int) {
    participantChips.removeView(participantChips.findViewById(chipId))
    clearSelection()
  }

  /**
   * Checking the last chip goes through the checked-change listener, so onSelect fires and the
   * chip scrolls into view; an empty group does nothing.
   */
  fun selectLast() {
    if (participantChips.childCount > 0) {
      val chipToSelect = participantChips.getChildAt(participantChips.childCount - 1)
      participantChips.check(chipToSelect.id)
    }
  }

  fun updateChip(chipId: Int, text: String) {
    val chip = participantChips.findViewById<Chip>(chipId)
    chip.text = text
  }

}
