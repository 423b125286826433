/*
 * Binds each overlapped session after the first in the confirmation list. It inflates
 * adapter_item_overlapped_session into a BaseSessionViewHolder and fills it through the bindData
 * helper, using the adapter's timezone with hideLocation set to true.
 */
package com.brivivel.android.app.fragments.schedule

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.delegates.BaseDelegate
import com.brivivel.android.app.adapters.delegates.BaseSessionDelegate
import com.brivivel.android.app.adapters.delegates.BaseSessionViewHolder
import com.brivivel.android.app.adapters.delegates.bindData
import com.brivivel.android.app.model.features.items.Session
import org.threeten.bp.ZoneId

class OverlappedSessionDelegate(override val timezone: ZoneId?): BaseDelegate<Session, BaseSessionViewHolder>(Session::class.java), BaseSessionDelegate {

    override val hideLocation = true

    /**
     * The base binding runs first, then bindData fills the row from the session.
     */
    override fun onBindViewHolder(holder: BaseSessionViewHolder, item: Session) {
        super.onBindViewHolder(holder, item)
        bindData(holder, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup) = BaseSessionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_overlapped_session, parent, false))
}
