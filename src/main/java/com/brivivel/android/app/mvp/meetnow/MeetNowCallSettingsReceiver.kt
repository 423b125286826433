/*
 * Passes the camera and microphone flags from each call settings value to the settings view, as a
 * flow handler.
 */
package com.brivivel.android.app.mvp.meetnow

import com.brivivel.android.app.data.reductor.CallSettings

internal object MeetNowCallSettingsReceiver: Function2<MeetNowSettingsPresenter.View, CallSettings, Unit> {
    override fun invoke(view: MeetNowSettingsPresenter.View, settings: CallSettings) {
        view.onSettingsReceived(settings.cameraEnabled, settings.micEnabled)
    }
}
