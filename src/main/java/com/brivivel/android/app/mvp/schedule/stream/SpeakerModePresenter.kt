package com.brivivel.android.app.mvp.schedule.stream

import android.content.Intent
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.mvp.Presenter

/**
 * Offers a session's speaker, once, to share the event's virtual link.
 */
interface SpeakerModePresenter : Presenter<SpeakerModePresenter.View> {

    fun checkSpeaker(session: Session)

    fun onNotificationDismissed()

    fun onNotificationShown()

    interface View {

        fun onShowSpeakerModeNotification(intent: Intent)
    }
}
