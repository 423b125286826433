/*
 * Shows one avatar editing action in a checkable text row and picks its colors by the item's
 * subtype. Remove rows use salmon for both text and icon. Network rows show their icon untinted.
 * Every other row has dark text with a steel-tinted icon. The three colors are resolved lazily and
 * reused across binds.
 */
package app.adapters.editavatar

import android.view.View
import android.widget.CheckedTextView
import androidx.core.content.ContextCompat
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.fragments.settings.EditAvatarItem
import com.brivivel.android.app.utils.Utils
import com.brivivel.conftgv0vh.R

class EditAvatarViewHolder(itemView: View) : BaseViewHolderKt<EditAvatarItem>(itemView) {

    val darthVaderColor: Int by lazy { ContextCompat.getColor(itemView.context, R.color.darth_vader) }
    val steelColor: Int by lazy { ContextCompat.getColor(itemView.context, R.color.steel) }
    val salmonColor: Int by lazy { ContextCompat.getColor(itemView.context, R.color.salmon) }

    override fun onBind(item: EditAvatarItem) {
        val editAvatarItem = item as EditAvatarItem
        (itemView as CheckedTextView).apply {
            setText(editAvatarItem.titleId)
            // This is computed once and drives both the text color and the icon tint below.
            val isRemove = editAvatarItem is EditAvatarItem.Remove
            setTextColor(if (isRemove)
                salmonColor
            else
                darthVaderColor
            )
            if (editAvatarItem is EditAvatarItem.Network) {
                // network icons keep their own colors
                setCompoundDrawablesRelativeWithIntrinsicBounds(editAvatarItem.iconId, 0, 0, 0)
            } else {
                // This branch runs for every subtype except Network, and Remove gets a salmon icon
                // to match its text.
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                        Utils.tintedDrawable(context, editAvatarItem.iconId, if (isRemove) salmonColor else steelColor),
                        null,
                        null,
                        null
                )
            }
        }
    }
}
