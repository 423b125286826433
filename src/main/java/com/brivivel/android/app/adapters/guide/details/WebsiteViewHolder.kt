/*
 * Binds a website detail row. It sets the contact layout's label from the website string resource
 * on every bind and shows the item's URL as the contact text.
 */
package com.brivivel.android.app.adapters.guide.details

import android.view.View
import android.widget.TextView

import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.LabeledLayout

class WebsiteViewHolder(itemView: View) :
        BaseViewHolderKt<DetailsItem.WebsiteItem>(itemView) {

    private val contactView by bindView<LabeledLayout>(R.id.contact_layout)
    private val textView by bindView<TextView>(R.id.contact_text)

    override fun onBind(data: DetailsItem.WebsiteItem) {
        contactView.setLabelText(context.getString(R.string.website))
        textView.text = data.websiteUrl
    }
}
