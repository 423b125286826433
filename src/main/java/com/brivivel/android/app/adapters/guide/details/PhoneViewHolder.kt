/*
 * Binds a phone row: the label is set from a string resource and the text shows the phone value
 * held by the item.
 */
package com.brivivel.android.app.adapters.guide.details

import android.view.View
import android.widget.TextView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.LabeledLayout

class PhoneViewHolder(itemView: View): BaseViewHolderKt<DetailsItem.PhoneItem>(itemView) {

    private val contactView: LabeledLayout by bindView(R.id.contact_layout)
    private val textView: TextView by bindView(R.id.contact_text)

    override fun onBind(data: DetailsItem.PhoneItem) {
        // The label is set on every bind, even though it never changes.
        contactView.setLabelText(context.getString(R.string.phone))
        textView.text = data.phone
    }

}
