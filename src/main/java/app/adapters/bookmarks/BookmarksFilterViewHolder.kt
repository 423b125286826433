/*
 * Shows a bookmarks filter option in a checkable text row: the title followed by its count tinted
 * steel, the checked state, and a steel-tinted icon looked up from the item's icon id. The color
 * is resolved once per holder and the icon size once at construction.
 */
package app.adapters.bookmarks

import android.view.View
import android.widget.CheckedTextView
import android.text.SpannableStringBuilder
import androidx.core.content.ContextCompat
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.fragments.bookmarks.BookmarksFilterItem
import com.brivivel.android.app.utils.FeaturesUtils
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.conftgv0vh.R

class BookmarksFilterViewHolder(itemView: View) : BaseViewHolderKt<BookmarksFilterItem>(itemView) {

    /**
     * This is resolved on first use, then reused for every later bind of this holder.
     */
    val steelColor: Int by lazy { ContextCompat.getColor(itemView.context, R.color.steel) }

    /**
     * 24 dp converted to pixels, used as both width and height of the start icon.
     */
    val iconSize = dpToPx(24)

    override fun onBind(item: BookmarksFilterItem) {
        val bookmarksFilterItem = item as BookmarksFilterItem
        (itemView as CheckedTextView)
                .apply {
                    // For a title Talks with count 3 the text reads Talks (3), and the space and
                    // bracketed count are tinted steel.
                    text = SpannableStringBuilder(bookmarksFilterItem.title)
                            .append(Utils.textTint(" (${bookmarksFilterItem.count})", steelColor))
                    isChecked = bookmarksFilterItem.checked
                    val iconResource = FeaturesUtils.getIconResource(context, bookmarksFilterItem.iconId)
                    val iconDrawable = Utils.tintedDrawable(context, iconResource, steelColor)
                            .apply { setBounds(0, 0, iconSize, iconSize) }
                    setCompoundDrawablesRelative(iconDrawable, null, null, null)
                }
    }
}
