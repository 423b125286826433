package com.brivivel.android.app.mvp.schedule.activity

import android.text.Spannable
import com.brivivel.android.app.model.timeline.attachment.MentionAttachment
import com.brivivel.android.app.mvp.Presenter

/**
 * The session post editor's work: the post's text and photo as the stream holds them, the
 * character limit, and sending the changed text.
 */
interface EditPostPresenter : Presenter<EditPostPresenter.View> {

    fun applyChanges(textWithMentions: Spannable)

    fun onTextChanged(text: CharSequence)

    fun setPost(postId: String, hasImage: Boolean)

    interface View {
        fun onPostEdited()

        fun onPostImageUpdated(imageUrl: String?)

        fun onPostTextUpdated(text: String, mentions: List<MentionAttachment>)

        fun onSetSymbolsLimit(limit: Int)

        fun onShowSymbolsLimitCounter(symbolsLeft: Int?)
    }
}
