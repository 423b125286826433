/*
 * Keeps a spannable copy of a text field's content with attendee mention spans, plus the cursor
 * position, across edits and saved state. initialize or restore fills the text, and bind pushes it
 * into a TextView and starts accepting callbacks. Watcher callbacks then remove mention spans that
 * an edit touches, and they ask for the mention selector when a lone '@' is typed. updateSelection
 * asks for the selector when the caret lands inside a mention, and addMention inserts a spanned
 * name at the cursor. save stores only the plain characters and the cursor, so restored text
 * carries no mention spans.
 */
package com.brivivel.android.app.utils.helpers

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.CharacterStyle
import android.widget.EditText
import android.widget.TextView
import com.brivivel.android.app.model.timeline.attachment.MentionAttachment
import com.brivivel.android.app.widget.SimpleTextWatcher
import kotlin.math.min

class TextWithMentions : SimpleTextWatcher() {
    /**
     * Stays false from save or restore until bind, so the watcher callbacks fired by bind's own
     * setText are ignored.
     */
    private var acceptUpdates = false

    var mentionSpanGenerator: ((String) -> CharacterStyle?)? = null
    var onShowMentionSelector: ((String?) -> Unit)? = null
    var text: SpannableStringBuilder? = null
        private set
    private var cursorPosition = 0

    /**
     * The range is half-open, so a caret just after a mention's last character matches nothing.
     * For example, with a span over 3..8, position 8 returns null.
     */
    private fun findMention(text: Spannable, position: Int): AttendeeMentionSpan? {
        return text.getSpans(0, text.length, AttendeeMentionSpan::class.java)
                .firstOrNull { position in text.getSpanStart(it) until text.getSpanEnd(it) }
    }

    private fun addMentionSpan(text: Spannable, attendeeId: String, start: Int, end: Int) {
        // Falls back to an AttendeeMentionSpan in a fixed colour when no generator is set or the
        // generator returns null.
        val span = mentionSpanGenerator?.invoke(attendeeId) ?:
                AttendeeMentionSpan(0xFF0000FF.toInt(), attendeeId)
        // Exclusive on both ends, so text typed at either edge of the name is not pulled into the
        // mention.
        text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun updateText(s: CharSequence, start: Int, count: Int) {
        // Reuses the editor's own builder when it is one, so text and the field then share one
        // buffer.
        text = if (s is SpannableStringBuilder) s else SpannableStringBuilder(s)

        // Fires only for a single inserted '@' at the start or after whitespace. Typing '@' at
        // index 3 of "hi " qualifies, but pasting "@x" (count 2) or "a@" does not.
        if (s.isNotEmpty() && count == 1
                && s[start] == '@'
                && (start == 0
                        || Character.isWhitespace(s[start - 1]))
        ) {
            onShowMentionSelector?.invoke(null)
        }
    }

    fun save(outParams: Bundle) {
        text?.also {
            outParams.putCharSequence(SAVED_TEXT, it.toString())
        }
        outParams.putInt(SAVED_POSITION, cursorPosition)
        acceptUpdates = false
    }

    fun initialize(
            initialText: CharSequence,
            mentions: List<MentionAttachment> = emptyList()
    ) {
        text = SpannableStringBuilder(initialText).apply {
            mentions.forEach {
                addMentionSpan(this, it.id, it.textStart, it.textStart + it.textLength)
            }
        }
        cursorPosition = initialText.length
    }

    fun restore(inParams: Bundle) {
        // A bundle without saved text leaves text null, so isInitialized reports false.
        text = inParams.getString(SAVED_TEXT)?.run { SpannableStringBuilder(this) }
        cursorPosition = inParams.getInt(SAVED_POSITION)
        acceptUpdates = false
    }

    fun bind(textView: TextView) {
        textView.text = text
        // Clamps a saved cursor to the bound text, so a saved 20 with 12 characters becomes 12
        // before setSelection.
        cursorPosition = min(textView.length(), cursorPosition)
        if (textView is EditText) {
            textView.setSelection(cursorPosition)
        }
        acceptUpdates = true
    }

    fun updateSelection(selectionStart: Int, selectionEnd: Int) {
        if (!acceptUpdates) {
            return
        }
        cursorPosition = selectionStart

        text?.let { text ->
            if (selectionStart == selectionEnd) {
                val mention = findMention(text, selectionStart)
                if (mention != null) {
                    val start = text.getSpanStart(mention)
                    val end = text.getSpanEnd(mention)
                    onShowMentionSelector?.invoke(text.subSequence(start, end).toString())
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (!acceptUpdates || s !is Spannable) {
            return
        }
        // Drops any mention whose range holds the edit start, so editing inside a name turns it
        // back to plain text.
        s.getSpans(0, s.length, AttendeeMentionSpan::class.java)
                .filter { start in s.getSpanStart(it) until s.getSpanEnd(it) }
                .forEach { s.removeSpan(it) }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (!acceptUpdates) {
            return
        }
        updateText(s ?: "", start, count)
    }

    fun addMention(attendeeId: String, attendeeName: String) {
        text?.also {
            // Removes the '@' that opened the selector. With "hi @" and the cursor at 4, index 3
            // is deleted and the cursor moves to 3.
            if (cursorPosition != 0 && it[cursorPosition - 1] == '@') {
                it.delete(cursorPosition - 1, cursorPosition)
                cursorPosition--
            }

            // A cursor inside an existing mention replaces that whole mention with the new name.
            findMention(it, cursorPosition)?.also { mention ->
                val start = it.getSpanStart(mention)
                val end = it.getSpanEnd(mention)
                it.delete(start, end)
                cursorPosition = start
            }

            // With the cursor at 3 and name "Ann", the span covers 3..6, a space goes in at 6, and
            // the cursor ends at 7.
            it.insert(cursorPosition, attendeeName)
            addMentionSpan(it, attendeeId, cursorPosition, cursorPosition + attendeeName.length)

            cursorPosition += attendeeName.length
            it.insert(cursorPosition, " ")
            cursorPosition++
        }
    }

    fun isInitialized(): Boolean {
        return text != null
    }

    companion object {
        private const val SAVED_POSITION = "saved_position"
        private const val SAVED_TEXT = "saved_text"
    }
}
