/*
 * Drives an edit-post screen. setPost stores the post id and image flag. onViewAttached then sends
 * the character limit to the view, subscribes to that post's details and asks the provider to
 * reload when its cached details belong to another post. Each distinct non-null update is shown as
 * text, mentions and an image URL, and is kept as the base for applyChanges. applyChanges rebuilds
 * the attachments from the existing photos plus the mention spans in the edited text. setPost must
 * run before onViewAttached, because postId is lateinit.
 */
package com.brivivel.android.app.mvp.schedule.activity

import android.content.Context
import android.text.Spannable
import com.brivivel.android.app.R
import com.brivivel.android.app.model.timeline.attachment.MentionAttachment
import com.brivivel.android.app.model.timeline.attachment.filterMentions
import com.brivivel.android.app.model.timeline.attachment.filterPhotos
import com.brivivel.android.app.model.timeline.attachment.firstPhoto
import com.brivivel.android.app.model.timeline.posts.PostDetails
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.datasets.PostDetailsProvider
import com.brivivel.android.app.utils.helpers.AttendeeMentionSpan
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

class EditPostPresenterImpl(
    context: Context,
    private val postDetailsProvider: PostDetailsProvider
) : BasePresenterKt<EditPostPresenter.View>(), EditPostPresenter {

  private val symbolsLimit: Int = context.resources.getInteger(R.integer.max_message_length)

  private lateinit var postId: String
  /**
   * Null until the first update arrives. While it is null, applyChanges saves nothing but still
   * tells the view the edit is done.
   */
  private var postDetails: PostDetails? = null
  private var hasImage: Boolean = false

  private fun updatePostDetails(postDetails: PostDetails) {
    view?.run {
      onPostTextUpdated(postDetails.text ?: "", postDetails.attachments.filterMentions())
      onPostImageUpdated(postDetails.attachments.firstPhoto()?.url)
    }

    this.postDetails = postDetails
  }

  override fun applyChanges(textWithMentions: Spannable) {
    postDetails?.let { postDetails ->
      val postText = textWithMentions.toString()
      // current images
      val result = (postDetails.attachments.filterPhotos() + mapMentionAttachments(textWithMentions))
      // Only a change in plain text triggers a save, so moving or removing a mention while the
      // text stays identical is not sent.
      if (postText != postDetails.text) {
        postDetailsProvider.edit(postDetails, postText, result)
      }
    }
    view?.onPostEdited()
  }

  private fun mapMentionAttachments(text: Spannable): List<MentionAttachment> {
    val mentions = mutableListOf<MentionAttachment>()
    // Span offsets become the mention position. A span from 6 to 12 gives textStart 6 and
    // textLength 6.
    text.getSpans(0, text.length, AttendeeMentionSpan::class.java)
      .map {
        val start = text.getSpanStart(it)
        val end = text.getSpanEnd(it)
        mentions.add(MentionAttachment(id = it.attendeeId,
          textStart = start,
          textLength = end - start))
      }
    return mentions
  }

  override fun onViewAttached() {
    view?.onSetSymbolsLimit(symbolsLimit)
    val postDetailsUpdates = postDetailsProvider.postUpdatesFlow(postId)
      .map { it.postDetails }
    launchWithView(postDetailsUpdates.filterNotNull().distinctUntilChanged()) { details -> updatePostDetails(details) }

    if (postDetailsProvider.state.postDetails?.id != postId) {
      postDetailsProvider.reload(postId, hasImage)
    }
  }

  override fun onTextChanged(text: CharSequence) {
    launch {
      val symbols = symbolsLimit - text.length
      // With a limit of 500, typing 420 characters leaves 80 and shows the counter. Typing 350
      // leaves 150, and null hides it.
      view?.onShowSymbolsLimitCounter(if (symbols > 100) null else symbols)
    }
  }

  override fun setPost(postId: String, hasImage: Boolean) {
    this.hasImage = hasImage
    this.postId = postId
  }
}
