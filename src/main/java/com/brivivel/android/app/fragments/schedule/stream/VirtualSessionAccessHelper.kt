/*
 * Renders the countdown panel for a virtual session as the presenter's view. Each presenter
 * callback decides which of the title, description, timer, join button and message widgets are
 * visible, and fills in their text. The widgets are looked up once from the root view given to the
 * constructor. User actions and some state changes are passed on through the onJoin, onCancelJoin
 * and onOpened lambdas, which the owner assigns; while a lambda is null, its event does nothing.
 * The ended and recording states share one layout path that hides everything except the message.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.content.Context
import android.graphics.Color
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.brivivel.android.app.R
import com.brivivel.android.app.mvp.schedule.stream.VirtualSessionAccessPresenter
import com.brivivel.android.app.utils.TimeUtils
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.widget.BrivivelButton

import org.threeten.bp.LocalDateTime

class VirtualSessionAccessHelper(view: View) : VirtualSessionAccessPresenter.View {

    private val countDownTitle = view.findViewById<TextView>(R.id.countdown_text_title)
    private val countDownDescription = view.findViewById<TextView>(R.id.countdown_text_description)
    private val countDownMessage = view.findViewById<TextView>(R.id.countdown_text_message)
    private val timer = view.findViewById<View>(R.id.countdown_timer)
    private val timerHours = view.findViewById<TextView>(R.id.countdown_timer_hours)
    private val timerHoursSeparator = view.findViewById<TextView>(R.id.countdown_timer_hours_separator)
    private val timerMinutes = view.findViewById<TextView>(R.id.countdown_timer_minutes)
    private val timerMinutesSeparator = view.findViewById<TextView>(R.id.countdown_timer_minutes_separator)
    private val timerSeconds = view.findViewById<TextView>(R.id.countdown_timer_seconds)
    private val joinButton = view.findViewById<BrivivelButton>(R.id.countdown_button_join)
    /**
     * Application context, used for strings and date formatting that need no theme; colours and
     * some strings are resolved from a widget's own context instead.
     */
    private val context: Context = view.context.applicationContext

    // Shows the formatted value with the number itself in white and at double size.
    private fun TextView.setTime(@StringRes stringId: Int, number: Int) {
        val numString = number.toString()
        // The white span is applied first and its result is passed on, so the double-size span
        // lands on the same number characters.
        val textSpan = Utils.textSpan(context.getString(stringId, number), numString, ForegroundColorSpan(Color.WHITE))
        visibility = View.VISIBLE
        text = Utils.textSpan(textSpan, numString, RelativeSizeSpan(2f))
    }

    /**
     * Final-state layout that leaves only the message visible. Its click listener is cleared so
     * the Cancel handler set by onSessionJoin no longer fires on the message.
     */
    private fun showMessageAfterSession(message: String) {
        countDownTitle.visibility = View.GONE
        countDownDescription.visibility = View.GONE
        timer.visibility = View.GONE
        joinButton.visibility = View.GONE
        countDownMessage.visibility = View.VISIBLE
        countDownMessage.setOnClickListener(null)
        countDownMessage.text = message
    }

    /**
     * Set by the owner; each is invoked with ?. so an unset one is ignored.
     */
    var onJoin: (() -> Unit)? = null
    var onCancelJoin: (() -> Unit)? = null
    var onOpened: (() -> Unit)? = null

    override fun onAutoJoin() {
        // Auto-join runs the same callback as tapping the join button.
        onJoin?.invoke()
    }

    override fun onCountDown(hours: Int, minutes: Int, seconds: Int) {
        countDownTitle.visibility = View.VISIBLE
        countDownTitle.setText(R.string.session_starts_in)
        timer.visibility = View.VISIBLE

        // Hours hide when zero. Minutes hide only when both hours and minutes are zero, so 1h 0m
        // 5s still shows 0 minutes, while 0h 0m 5s shows only seconds. Seconds are always shown.
        if (hours == 0) {
            timerHours.visibility = View.GONE
            timerHoursSeparator.visibility = View.GONE
        } else {
            timerHoursSeparator.visibility = View.VISIBLE
            timerHours.setTime(R.string.count_down_hours, hours)
        }

        if (hours == 0 && minutes == 0) {
            timerMinutes.visibility = View.GONE
            timerMinutesSeparator.visibility = View.GONE
        } else {
            timerMinutesSeparator.visibility = View.VISIBLE
            timerMinutes.setTime(R.string.count_down_minutes, minutes)
        }

        timerSeconds.setTime(R.string.count_down_seconds, seconds)
    }

    override fun onSessionAttendees(attendeesCount: Int) {
        // The text is set even when the description is hidden, so it is already correct if a later
        // call shows it.
        countDownDescription.visibility = if (attendeesCount > 0) View.VISIBLE else View.GONE
        countDownDescription.text = countDownDescription.context.getString(R.string.join_with_others, attendeesCount)
    }

    override fun onSessionEnded(message: String?) {
        showMessageAfterSession(message ?: context.getString(R.string.session_ended))
    }

    /**
     * Live state: the join button replaces the timer, and an auto-join countdown with a Cancel
     * action is shown. When inSeconds is 0 or less, the description and Cancel are hidden, leaving
     * just the button.
     */
    override fun onSessionJoin(inSeconds: Int) {
        timer.visibility = View.GONE
        joinButton.visibility = View.VISIBLE
        joinButton.setOnClickListener { onJoin?.invoke() }
        countDownTitle.visibility = View.VISIBLE
        countDownTitle.setText(R.string.live_session)
        Utils.textTint(countDownTitle, countDownTitle.context.getString(R.string.live), ContextCompat.getColor(countDownTitle.context, R.color.red_300))
        countDownDescription.visibility = if (inSeconds > 0) View.VISIBLE else View.GONE
        val string = countDownDescription.context.getString(R.string.count_autojoin, inSeconds)
        var stringResult: CharSequence = string
        // The white span runs from the first occurrence of the number to the end of the text, so
        // for a text such as "Joining in 10 seconds" it covers "10 seconds". If the number isn't
        // found, the plain text is used.
        val numIndex = stringResult.indexOf(inSeconds.toString())
        if (numIndex >= 0) {
            val numString = string.substring(numIndex)
            stringResult = Utils.textSpan(stringResult, numString, ForegroundColorSpan(Color.WHITE))
        }
        countDownDescription.text = stringResult

        countDownMessage.visibility = if (inSeconds > 0) View.VISIBLE else View.GONE
        countDownMessage.setText(android.R.string.cancel)
        countDownMessage.setOnClickListener { onCancelJoin?.invoke() }
    }

    override fun onSessionOpened() {
        // The owner is notified before the join button is revealed. The title, timer and
        // description keep whatever the previous call set.
        onOpened?.invoke()
        joinButton.visibility = View.VISIBLE
    }


    /**
     * Scheduled but not yet counting down: the formatted start time goes in the message slot with
     * its click listener cleared, and a scheduled note goes in the description.
     */
    override fun onSessionStartAt(date: LocalDateTime) {
        joinButton.visibility = View.GONE
        countDownTitle.visibility = View.GONE
        timer.visibility = View.GONE
        countDownMessage.visibility = View.VISIBLE
        countDownMessage.setOnClickListener(null)
        countDownMessage.text = TimeUtils.formatLocalDate(countDownMessage.context, date)
        countDownDescription.visibility = View.VISIBLE
        countDownDescription.setText(R.string.session_scheduled)
    }

    override fun onVODAvailable(fromTime: LocalDateTime, toTime: LocalDateTime, message: String?) {
        // A non-null message from the caller is used as is. Otherwise the recording window text is
        // built from both formatted times.
        showMessageAfterSession(message ?: context.getString(
                R.string.recording_will_be_at,
                TimeUtils.formatLocalDate(context, fromTime),
                TimeUtils.formatLocalDate(context, toTime)))
    }

    override fun onVODReady(message: String?) {
        showMessageAfterSession(message ?: context.getString(
                R.string.recording_will_be_soon))
        // Unlike onVODAvailable, this also fires onOpened after showing the message.
        onOpened?.invoke()
    }
}
