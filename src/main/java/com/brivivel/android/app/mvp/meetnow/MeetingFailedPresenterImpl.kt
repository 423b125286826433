/*
 * On attach, reports the meeting failure error to the view together with whether the conversation
 * permissions enable direct messaging.
 */
package com.brivivel.android.app.mvp.meetnow

import com.brivivel.android.app.data.reductor.isDirectMessagingEnabled
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.datasets.ConversationListProvider

class MeetingFailedPresenterImpl(
        private val conversationsProvider: ConversationListProvider
) : BasePresenterKt<MeetingFailedPresenter.View>(), MeetingFailedPresenter {

    override fun onViewAttached() {
        val directMessagingEnabled = conversationsProvider.permissions.isDirectMessagingEnabled
        // The view is nullable here, so nothing is shown when none is attached.
        view?.onShowError(directMessagingEnabled)
    }
}
