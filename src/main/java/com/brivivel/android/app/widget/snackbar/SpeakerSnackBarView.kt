/*
 * Card that forms the speaker bar's content: it inflates its own layout, fades itself in and out
 * on the timing the bar passes in, and forwards clicks on its link and close buttons to handlers
 * set by the caller.
 */
package com.brivivel.android.app.widget.snackbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import com.brivivel.android.app.R
import com.brivivel.android.app.utils.AnimationUtils
import com.brivivel.android.app.utils.binding.bindView
import com.google.android.material.snackbar.ContentViewCallback

class SpeakerSnackBarView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr), ContentViewCallback {

    init {
        inflate(context, R.layout.layout_snackbar_session_speaker, this)
    }

    private val linkButton: View by bindView(R.id.speaker_button_link)
    private val closeButton: View by bindView(R.id.speaker_button_close)

    // Delay and duration arrive from the bar as millisecond ints and are applied before the fade
    // starts.
    override fun animateContentIn(delay: Int, duration: Int) {
        AnimationUtils.fadeIn(this).apply {
            startDelay = delay.toLong()
            this.duration = duration.toLong()
        }.start()
    }

    override fun animateContentOut(delay: Int, duration: Int) {
        AnimationUtils.fadeOut(this).apply {
            startDelay = delay.toLong()
            this.duration = duration.toLong()
        }.start()
    }

    fun setOnClose(onClose: (() -> Unit)?) {
        // Each call replaces the close listener; passing null leaves a listener that does nothing.
        this.closeButton.setOnClickListener { onClose?.invoke() }
    }

    fun setOnLink(onLink: (() -> Unit)?) {
        this.linkButton.setOnClickListener { onLink?.invoke() }
    }
}
