/*
 * On long click, passes the holder's recorded menu callback to the supplied action and consumes
 * the click; with no callback recorded, returns false.
 */
package com.brivivel.android.app.adapters.chat

import android.view.View

class MenuLongClickListener(
        private val action: (() -> Boolean) -> Unit, private val holder: TextMessageViewHolder<*>) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        holder.showMessageMenuAction?.let {
            action(it)
            return true
        }
        return false
    }
}
