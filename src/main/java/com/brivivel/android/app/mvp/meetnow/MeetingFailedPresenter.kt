package com.brivivel.android.app.mvp.meetnow

import com.brivivel.android.app.mvp.Presenter

interface MeetingFailedPresenter : Presenter<MeetingFailedPresenter.View> {

    interface View {

        /**
         * messagingEnabled tells whether the callee can be sent a message instead.
         */
        fun onShowError(messagingEnabled: Boolean)
    }
}
