/*
 * View holder that splits one row into two session sub-holders and a counter text. The overlapping
 * session uses a full SessionDelegate.SessionViewHolder, while the overlapped session uses a
 * BaseSessionViewHolder. Each one wraps a container view looked up with bindView.
 */
package com.brivivel.android.app.fragments.schedule

import android.view.View
import android.widget.TextView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.adapters.delegates.BaseSessionViewHolder
import com.brivivel.android.app.adapters.delegates.SessionDelegate
import com.brivivel.android.app.utils.binding.bindView

class FirstOverlappingSessionVH(view: View) : BaseViewHolderKt<FirstOverlappingSessionData>(view) {

    private val overlappingSessionContainer: View by bindView(R.id.overlapping_session_details)
    /**
     * Built during construction from overlappingSessionContainer, so that delegated property must
     * be declared above this line or its delegate is not yet initialised.
     */
    internal val overlappingSessionVH = SessionDelegate.SessionViewHolder(overlappingSessionContainer)
    internal val previousSessionsCounter: TextView by bindView(R.id.previous_sessions_counter)
    private val overlappedSessionContainer: View by bindView(R.id.overlapped_session_details)
    /**
     * Same ordering rule as above: overlappedSessionContainer must be declared before this line.
     */
    internal val overlappedSessionVH = BaseSessionViewHolder(overlappedSessionContainer)

}
