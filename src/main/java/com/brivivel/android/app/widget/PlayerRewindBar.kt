/*
 * Media seek bar showing position, duration and buffered amount as time text and progress. The
 * player pushes millisecond values through setCurrentPosition, setDuration and setBuffering, which
 * map them onto a 0 to 1000 progress scale. While the user drags, pushed positions are ignored and
 * drag moves update position, which goes to onSeekTo on release. showMinimized hides the time
 * labels and disables seeking.
 */
package com.brivivel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView

import com.brivivel.android.app.R

import java.util.concurrent.atomic.AtomicBoolean

class PlayerRewindBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val positionView: TextView
    private val durationView: TextView
    private val seekBar: SeekBar
    private var position: Long = 0
    private var duration: Long = 0
    private var buffered: Long = 0
    private var tracking: Boolean = false
    /**
     * Atomic so showMinimized applies only real state changes through compareAndSet.
     */
    private val minimized: AtomicBoolean = AtomicBoolean()

    var onSeekInProgress: ((Boolean) -> Unit)? = null
    var onSeekTo: ((Long) -> Unit)? = null

    init {
        val container = LayoutInflater.from(context).inflate(R.layout.widget_player_rewind_bar, this, false)
        positionView = container.findViewById<TextView>(R.id.current_time_text_view)
        durationView = container.findViewById<TextView>(R.id.duration_text_view)
        seekBar = container.findViewById<SeekBar>(R.id.seek_bar)
        addView(container)
        // A fixed max of 1000 gives per-mille resolution whatever the media length.
        seekBar.max = 1000
        seekBar.isEnabled = false
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                tracking = false
                onSeekInProgress?.invoke(false)
                // Sends the position computed from the drag; if the user never moved the thumb, it
                // is the last pushed position.
                onSeekTo?.invoke(position)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                tracking = true
                onSeekInProgress?.invoke(true)
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val mediaDuration = duration.let { dur ->
                    if (fromUser && dur > 0) dur else null
                }
                mediaDuration?.apply {
                    // Example: progress 250 of 1000 on a 120000 ms duration gives position 30000.
                    position = progress * this / seekBar.max
                    positionView.text = toTime(position)
                }
            }
        })
    }

    private fun toTime(time: Long): String {
        val min = time / ONE_MINUTE
        // Example: 125000 ms gives min 2 and sec 5, shown as 2:05; under a minute the result is
        // 0:ss.
        val sec = time % ONE_MINUTE / ONE_SECOND
        return if (min > 0) {
            "$min:${String.format("%02d", sec)}"
        } else {
            StringBuilder("0:").append(String.format("%02d", sec)).toString()
        }
    }

    private fun updateProgress() {
        if (duration > 0) {
            // Multiplying by max before dividing keeps precision, and a duration of zero or less
            // takes the else branch, so no division by zero occurs.
            seekBar.progress = (position * seekBar.max / duration).toInt()
            seekBar.secondaryProgress = (buffered * seekBar.max / duration).toInt()
        } else {
            seekBar.progress = 0
            seekBar.secondaryProgress = 0
        }
    }

    fun setBuffering(position: Long) {
        buffered = position
        updateProgress()
    }

    fun setCurrentPosition(position: Long) {
        // While the user drags, player updates are dropped so the thumb and label follow the
        // finger.
        if (!tracking) {
            this.position = position
            positionView.text = toTime(position)
            updateProgress()
        }
    }

    fun setDuration(duration: Long) {
        this.duration = duration
        durationView.text = toTime(duration)
        updateProgress()
        // Seeking is enabled only with a positive duration and when not minimized.
        seekBar.isEnabled = duration > 0 && !minimized.get()
        seekBar.requestLayout()
    }

    fun showMinimized(minimized: Boolean) {
        // compareAndSet succeeds only when the state actually flips, so repeated calls with the
        // same value do nothing.
        if (this.minimized.compareAndSet(!minimized, minimized)) {
            positionView.visibility = if (minimized) View.GONE else View.VISIBLE
            durationView.visibility = if (minimized) View.GONE else View.VISIBLE
            seekBar.isEnabled = duration > 0 && !minimized
            seekBar.requestLayout()
            background.alpha = if (minimized) 0 else 255
        }
    }

    companion object {
        private const val ONE_SECOND: Long = 1000
        private const val ONE_MINUTE: Long = 60 * ONE_SECOND
    }
}
