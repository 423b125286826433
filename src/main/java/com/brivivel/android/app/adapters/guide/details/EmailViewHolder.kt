/*
 * Binds an email row by setting the labeled layout's label from a string resource and the text to
 * the address.
 */
package com.brivivel.android.app.adapters.guide.details

import android.view.View
import android.widget.TextView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.LabeledLayout

class EmailViewHolder(itemView: View) : BaseViewHolderKt<DetailsItem.EmailItem>(itemView) {
    private val contactView: LabeledLayout by bindView(this, R.id.contact_layout)
    private val textView: TextView by bindView(this, R.id.contact_text)

    override fun onBind(data: DetailsItem.EmailItem) {
        // The label is set again on every bind, not once per view holder.
        contactView.setLabelText(context.getString(R.string.email))
        textView.text = data.email
    }

}
