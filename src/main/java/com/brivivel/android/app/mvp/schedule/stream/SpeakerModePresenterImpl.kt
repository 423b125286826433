/*
 * Decides whether to prompt the current attendee, as a speaker of the given session, to share the
 * virtual event link, and remembers per session when the prompt is dismissed. checkSpeaker stores
 * the session id and then, on a coroutine, checks the in-memory shown flag, the persisted list of
 * hidden session ids and the stream's end time. If all pass and the attendee speaks at the
 * session, it hands the view a chooser intent. The view reports back through onNotificationShown,
 * which blocks further prompts from this presenter, and onNotificationDismissed, which adds the
 * session id to the persisted list.
 */
package com.brivivel.android.app.mvp.schedule.stream

import android.content.Intent
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.attendee.Persona
import com.brivivel.android.app.model.config.EventConfigDetails
import com.brivivel.android.app.model.features.items.BrivivelStream
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.features.items.endTimeRelativeTo
import com.brivivel.android.app.model.features.items.stream
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.persistance.Persister
import com.brivivel.android.app.persistance.StorageKeys
import com.brivivel.android.app.providers.datasets.AppConfigsProvider
import com.brivivel.android.app.providers.datasets.AppSettingsProvider
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

class SpeakerModePresenterImpl(
        private val attendeeProvider: UserAttendeeProvider,
        private val appSettingsProvider: AppSettingsProvider,
        private val appConfigsProvider: AppConfigsProvider,
        private val persister: Persister
) : BasePresenterKt<SpeakerModePresenter.View>(), SpeakerModePresenter {

    /**
     * Set by checkSpeaker and read by isSpeakerPopupIgnored and onNotificationDismissed; it stays
     * null until checkSpeaker runs, so a dismissal before then saves nothing.
     */
    private var sessionId: String? = null

    // set inner flag
    // to make sure
    // to show
    // speaker mode
    // notification
    // once per presenter
    private var notificationShown = false

    /**
     * Null when the stage config is missing, when its data is not EventConfigDetails, or when it
     * has no card.
     */
    private fun findEventName(): String? =
            appConfigsProvider.appStageConfig
                    ?.run { data() as? EventConfigDetails }
                    ?.run { card()?.name() }

    /**
     * True only when a session id is set and the persisted hidden list contains it; a missing id
     * or missing list counts as not ignored.
     */
    private fun isSpeakerPopupIgnored(): Boolean =
            sessionId?.let { id ->
                persister.load(StorageKeys.HIDDEN_SPEAKER_MODE_NOTIFICATIONS)
                        ?.contains(id)
            } ?: false

    private fun isStreamFinished(session: Session): Boolean =
            (session.stream as? BrivivelStream)?.run {
                val stream = settings ?: return@run null
                val time = LocalDateTime.now()
                val sessionEnd = session.endTimeRelativeTo(ZoneId.systemDefault())
                // The end time is taken in the device's default zone; for example, a session
                // ending at 10:00 with playtimeAfter 15 counts as finished only once now is after
                // 10:15.
                sessionEnd.plusMinutes(stream.playtimeAfter.toLong()).isBefore(time)
            } ?: true // no brivivel stream or no stream settings: treated as finished

    private fun showNotification() {
        val eventName = findEventName()

        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT,
                    appSettingsProvider.hubSettings.virtualEventUrl)
            putExtra(Intent.EXTRA_TITLE, eventName)
        }

        // The chooser title reuses the event name, which may be null.
        val shareIntent = Intent.createChooser(intent, eventName)

        view?.onShowSpeakerModeNotification(shareIntent)
    }

    private fun showNotificationIfSpeaker(attendee: Attendee,
                                          session: Session) {
        // True if any of the attendee's speaker personas has a docId listed among the session's
        // speakers, so attendees without speaker personas never get the prompt.
        val isSpeakerOfSession = attendee
                .personas()
                .filterIsInstance<Persona.SpeakerPersona>()
                .any { speakerPersona ->
                    session.speakers()
                            .contains(speakerPersona.docId)
                }

        if (isSpeakerOfSession) {
            showNotification()
        }
    }

    override fun onViewAttached() {
        attendeeProvider.reload()
    }

    override fun checkSpeaker(session: Session) {
        sessionId = session.id()

        launch {
            // The shown flag flips only when the view calls onNotificationShown, so repeated
            // checkSpeaker calls before that callback can each reach the prompt.
            if (!notificationShown && !isSpeakerPopupIgnored()) {
                if (!isStreamFinished(session)) {
                    attendeeProvider.attendee()
                            ?.apply {
                                showNotificationIfSpeaker(this, session)
                            }
                }
            }
        }
    }

    override fun onNotificationDismissed() {
        launch {
            sessionId?.let { sessionId ->
                val ignored = persister.load(StorageKeys.HIDDEN_SPEAKER_MODE_NOTIFICATIONS)
                // Appends to the loaded list without removing duplicates; a repeated id does not
                // change the contains check.
                persister.save(
                        StorageKeys.HIDDEN_SPEAKER_MODE_NOTIFICATIONS,
                        ignored.orEmpty() + sessionId)
            }
        }
    }

    override fun onNotificationShown() {
        notificationShown = true
    }
}
