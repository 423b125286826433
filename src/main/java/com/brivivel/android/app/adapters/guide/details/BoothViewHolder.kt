/*
 * Binds a booth row of the details list. It tints the pin icon with the booth's color, shows the
 * booth's name, and hands the booth number with its view to Utils.setValueOrHide.
 */
package com.brivivel.android.app.adapters.guide.details

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView

class BoothViewHolder(itemView: View) : BaseViewHolderKt<DetailsItem.BoothItem>(itemView) {

    private val iconView by bindView<ImageView>(R.id.map_icon_pin)
    private val nameTextView by bindView<TextView>(R.id.booth_name)
    private val boothNumberTextView by bindView<TextView>(R.id.booth_number)

    override fun onBind(data: DetailsItem.BoothItem) {
        // ColorStateList.valueOf applies the same tint in every view state.
        iconView.setImageTintList(ColorStateList.valueOf(data.booth.color))
        nameTextView.text = data.booth.name
        Utils.setValueOrHide(data.booth.number, boothNumberTextView)
    }
}
