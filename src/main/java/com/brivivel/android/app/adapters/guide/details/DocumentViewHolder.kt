/*
 * Binds a document row: an icon from the item's stored FileType, the file name, and a formatted
 * size that is shown only when it is known.
 */
package com.brivivel.android.app.adapters.guide.details

import android.text.format.Formatter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.utils.binding.bindView

class DocumentViewHolder(itemView: View) : BaseViewHolderKt<DetailsItem.DocumentItem>(itemView) {
    private val iconView: ImageView by bindView(this, R.id.icon)
    private val nameTextView: TextView by bindView(this, R.id.name_text_view)
    private val sizeTextView: TextView by bindView(this, R.id.size_text_view)

    override fun onBind(data: DetailsItem.DocumentItem) {
        // Uses the type stored on the item instead of deriving it again from the file name.
        iconView.setImageResource(data.type.iconId)
        nameTextView.text = data.file.name
        // Each branch sets visibility explicitly because the view holder is reused; a size of zero
        // or less hides the label rather than showing zero bytes.
        if (data.file.size > 0L) {
            sizeTextView.visibility = View.VISIBLE
            sizeTextView.text = Formatter.formatFileSize(sizeTextView.context, data.file.size)
        } else {
            sizeTextView.visibility = View.GONE
        }
    }

}
