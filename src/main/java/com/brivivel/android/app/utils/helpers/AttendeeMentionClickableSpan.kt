/*
 * Colors a clickable text span with the given mention color and forwards each tap to a callback.
 */
package com.brivivel.android.app.utils.helpers

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt

class AttendeeMentionClickableSpan(@ColorInt private val mentionColor: Int,
                                   private val onClick: () -> Unit
) : ClickableSpan() {
    override fun onClick(widget: View) {
        onClick.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = mentionColor
        // Clears the underline that ClickableSpan draws by default.
        ds.isUnderlineText = false
    }
}
