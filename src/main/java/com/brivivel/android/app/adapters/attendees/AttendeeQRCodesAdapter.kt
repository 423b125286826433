/*
 * Shows AttendeeQRCode items in a RecyclerView: rows are inflated into AttendeeQrViewHolder, and
 * each bind hands the item at that position in the base adapter's list to the holder's onBind.
 */
package com.brivivel.android.app.adapters.attendees

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.rx.attendee.AttendeeQrViewHolder
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.AbstractAdapterKt
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.model.attendee.AttendeeQRCode

class AttendeeQRCodesAdapter : AbstractAdapterKt<AttendeeQRCode, BaseViewHolderKt<AttendeeQRCode>>() {

    override fun onBindViewHolder(holder: BaseViewHolderKt<AttendeeQRCode>, position: Int) {
        holder.onBind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderKt<AttendeeQRCode> {
        return AttendeeQrViewHolder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.adapter_item_attendee_qr_code, parent, false))
    }
}
