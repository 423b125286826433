/*
 * Sets up EmojiCompat with a downloadable emoji font and turns emoji in text into EmojiSpans once
 * that font has loaded. initEmojis has to run before the other helpers, since they go through
 * EmojiCompat.get(). isEmojiSequence then checks those spans to decide whether spanned text holds
 * only a few emojis.
 */
@file:JvmName("EmojiHelper")

package com.brivivel.android.app.utils.helpers

import android.content.Context
import android.text.Editable
import android.text.Spanned
import android.widget.EditText

import androidx.core.provider.FontRequest
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.EmojiSpan
import androidx.emoji2.text.FontRequestEmojiCompatConfig

import com.brivivel.android.app.R
import com.brivivel.android.app.widget.SimpleTextWatcher

fun CharSequence.emojify(): CharSequence = EmojiCompat.get()
    .safeProcess(this)

fun initEmojis(context: Context) {
    val config: EmojiCompat.Config = FontRequestEmojiCompatConfig(context, FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            "Noto Color Emoji Compat",
            R.array.com_google_android_gms_fonts_certs
        ))
        .setReplaceAll(true)

    EmojiCompat.init(config)
}

fun EmojiCompat.safeProcess(data: CharSequence): CharSequence {
    // Before the font has loaded, or when processing returns null, the input comes back unchanged.
    return if (loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) process(data) ?: data
    else data
}

private const val DEFAULT_MAX_EMOJIS_COUNT = 3
private const val DEFAULT_MAX_LENGTH = 100
private const val ZERO_WIDTH_JOINER_CODEPOINT = 8205

/**
 * Checks if this CharSequence is a sequence of emojis only
 */
fun CharSequence.isEmojiSequence(emojiLimit: Int = DEFAULT_MAX_EMOJIS_COUNT, lengthLimit: Int = DEFAULT_MAX_LENGTH): Boolean {
    if(this is Spanned && this.length <= lengthLimit) {
        val spans = getSpans(0, length, EmojiSpan::class.java)
        if(spans.size > emojiLimit) return false

        var index = 0
        spans.forEach { span ->
            val codePoint = Character.codePointAt(this, index)
            // Skips a zero-width joiner between spans: with spans at 0 to 2 and 3 to 5 and a
            // joiner at 2, the index moves from 2 to 3.
            if(codePoint == ZERO_WIDTH_JOINER_CODEPOINT) index++
            if (getSpanStart(span) != index) return false
            index = getSpanEnd(span)
        }
        // True only if the spans reach the end of the text; empty text with no spans also passes.
        return index == this.length
    } else return false
}

fun EditText.emojify() {
    addTextChangedListener(object : SimpleTextWatcher() {
        override fun afterTextChanged(text: Editable?) {
            text?.emojify()
        }
    })
}
