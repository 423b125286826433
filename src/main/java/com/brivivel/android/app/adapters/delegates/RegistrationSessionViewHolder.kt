/*
 * Adds registration views to the base session row: an overlap mark, a tappable status icon, and a
 * chip for status labels or remaining seats.
 */
package com.brivivel.android.app.adapters.delegates

import android.view.View
import android.widget.ImageView

import com.brivivel.android.app.R
import com.brivivel.android.app.utils.binding.bindView
import com.google.android.material.chip.Chip

class RegistrationSessionViewHolder(itemView: View) : BaseSessionViewHolder(itemView) {
    val overlapMark: ImageView by bindView(R.id.session_overlap_mark)
    val sessionRegistrationStatusView: ImageView by bindView(R.id.session_registration_status_view)
    val labelChip: Chip by bindView(R.id.session_label_chip)
}
