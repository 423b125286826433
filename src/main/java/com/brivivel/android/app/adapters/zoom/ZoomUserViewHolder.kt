/*
 * Binds one Long value to a row by handing it to the row's root ZoomUserView.
 */
package com.brivivel.android.app.adapters.zoom

import android.view.View
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.zoom.view.ZoomUserView

class ZoomUserViewHolder(itemView: View) : BaseViewHolderKt<Long>(itemView) {

    /**
     * If itemView is not a ZoomUserView, the cast throws ClassCastException.
     */
    override fun onBind(data: Long) {
        (itemView as ZoomUserView).showUser(data)
    }
}
