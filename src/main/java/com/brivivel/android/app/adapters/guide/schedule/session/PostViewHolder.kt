/*
 * Binds one session post into a row: the owner's avatar and name, a relative time, message text
 * with attendee mention spans inside a collapsible panel, an optional first photo, a likes and
 * replies summary, and the like, reply and overflow buttons. onBind refreshes the row by calling
 * the update helpers in turn. Each helper reinstalls its click listeners so they capture the post
 * just bound. Post-related taps become PostAction values passed through notifyAction to the
 * listener set by setOnActionListener. The holder never changes the post itself.
 */
package com.brivivel.android.app.adapters.guide.schedule.session

import android.annotation.SuppressLint
import android.text.style.CharacterStyle
import android.view.Gravity
import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import app.adapters.guide.schedule.session.post.ShowAttendeeAction
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.model.image.findBestAspectRatio
import com.brivivel.android.app.model.timeline.attachment.PhotoAttachment
import com.brivivel.android.app.model.timeline.attachment.filterMentions
import com.brivivel.android.app.model.timeline.attachment.firstPhoto
import com.brivivel.android.app.utils.AvatarLoader
import com.brivivel.android.app.utils.TimeUtils
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.android.app.utils.helpers.AttendeeMentionClickableSpan
import com.brivivel.android.app.utils.helpers.TextWithMentions
import com.brivivel.android.app.widget.ExpandablePanel
import com.brivivel.android.app.widget.InteractiveMessageContainer
import com.brivivel.android.app.widget.image.LoadingAwareImageFrame
import java.lang.ref.WeakReference

open class PostViewHolder<T : SessionPost>(itemView: View) : BaseViewHolderKt<T>(itemView) {
    /**
     * Held weakly, so the holder does not keep the listener alive; if nothing else references the
     * lambda it can be collected, and actions are then silently dropped.
     */
    private var actionListener : WeakReference<(PostAction) -> Unit>? = null

    private val ownerIcon: ImageView by bindView(R.id.attendee_icon)
    private val ownerName: TextView by bindView(R.id.attendee_name)
    private val ownerInfo: TextView by bindView(R.id.attendee_position)
    private val timeView: TextView by bindView(R.id.time_text)

    private val expandableMessageLayout: ExpandablePanel by bindView(R.id.message_layout)
    private val messageContainer: InteractiveMessageContainer by bindView(R.id.message_interactive_container)
    private val messageView: TextView by bindView(R.id.message_text_view)
    private val showMoreButton: TextView by bindView(R.id.expandable_layout_show_more)

    private val imageFrame: LoadingAwareImageFrame by bindView(R.id.message_image_frame)

    private val likesAndRepliesView: TextView by bindView(R.id.likes_replies_text)

    private val likeButton: CheckedTextView by bindView(R.id.like_button)
    private val replyButton: CheckedTextView by bindView(R.id.reply_button)
    private val moreButton: ImageView by bindView(R.id.more_button)

    /**
     * Pixel size computed once per holder from 40 dp and passed to the avatar loader's resize.
     */
    private val iconSize = dpToPx(40)

    /**
     * Reused across binds; updateText replaces its span generator and content on every bind.
     */
    private val textWithMentions = TextWithMentions()

    /**
     * Does nothing when no listener was set, it was cleared with null, or the weakly held lambda
     * was collected.
     */
    fun notifyAction(action: PostAction) {
        actionListener?.get()?.invoke(action)
    }

    /**
     * Builds a new popup on each tap of the more button. The menu depends on ownership and on
     * whether a photo attachment exists, and each handled item maps to exactly one PostAction.
     */
    internal fun showContextMenu(post: T) {
        val hasPhoto = post.attachments.firstPhoto() != null

        val popup =
            PopupMenu(moreButton.context, moreButton, Gravity.END, R.attr.actionOverflowMenuStyle, R.style.Brivivel_Widget_PopupMenu)

        // The user's own posts get the photo or the message menu, and edit and remove are shown
        // only while the post is active.
        if (post.owner.isMe) {
            popup.inflate(if (hasPhoto) R.menu.menu_post_photo else R.menu.menu_post_message)
            popup.menu.findItem(R.id.edit)
                    .apply { isVisible = post.isActive }
            popup.menu.findItem(R.id.remove)
                    .apply { isVisible = post.isActive }
        } else {
            // Other people's posts use the default menu, where save photo is visible only if the
            // post has a photo.
            popup.inflate(R.menu.menu_post_default)
            popup.menu.findItem(R.id.save_photo)
                    .apply { isVisible = hasPhoto }
        }

        // Copy is hidden in every menu variant when the post has no text.
        popup.menu.findItem(R.id.copy)
                .apply { isVisible = post.text.length > 0 }

        // Returning true marks the click as handled; unknown item ids return false so default menu
        // handling can apply.
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.copy -> {
                    notifyAction(PostAction.Copy(post))
                    true
                }
                R.id.save_photo -> {
                    notifyAction(PostAction.SaveImage(post))
                    true
                }
                R.id.send_complain -> {
                    notifyAction(PostAction.Complain(post))
                    true
                }
                R.id.edit -> {
                    notifyAction(PostAction.Edit(post))
                    true
                }
                R.id.remove -> {
                    notifyAction(PostAction.Delete(post))
                    true
                }
                else -> false
            }
        }
        popup.show()
    }

    /**
     * with(likeButton) scopes the first three statements to the like button, while the reply and
     * more buttons are addressed explicitly. Listeners capture this post, so they are reset on
     * every bind and a recycled row never acts on its old post.
     */
    private fun updateActionButtons(post: T) = with(likeButton) {
        isChecked = post.liked
        // Like and reply disappear for inactive posts, but the more button stays reachable.
        visibility = if (post.isActive) View.VISIBLE else View.GONE
        setOnClickListener { notifyAction(PostAction.Like(post)) }

        replyButton.isChecked = post.replied
        replyButton.visibility = if (post.isActive) View.VISIBLE else View.GONE
        replyButton.setOnClickListener { notifyAction(PostAction.Reply(post)) }

        moreButton.setOnClickListener { showContextMenu(post) }

        // The explicit Unit makes this expression-bodied helper return Unit instead of the value
        // of its last statement.
        Unit
    }

    /**
     * A null photo hides the frame. Otherwise the frame's aspect ratio is set before the image
     * load starts, so the frame has its proportions from the outset.
     */
    private fun updateImage(photo: PhotoAttachment?) {
        if (photo == null) {
            imageFrame.visibility = View.GONE
        } else {
            (itemView as? ConstraintLayout)?.run {
                val constraints = ConstraintSet()
                // Cloning the live constraints keeps all the others intact, so applying the set
                // changes only the image's ratio.
                constraints.clone(this)
                constraints.setDimensionRatio(imageFrame.id, photo.dimensions.findBestAspectRatio())
                constraints.applyTo(this)
            }
            imageFrame.visibility = View.VISIBLE
            // The tapped view is sent along with the URL in the action.
            imageFrame.onImageClick = { view -> notifyAction(PostAction.ShowImage(photo.url, view)) }
            imageFrame.loadImage(photo.url)
        }
    }

    /**
     * Covers four cases. With both counts positive, one line holds two clickable parts. With only
     * one count positive, the whole view opens likes or replies. With both counts at zero, the
     * view is hidden. For example, 3 likes and 0 replies shows only the likes plural, and a tap
     * anywhere opens likes.
     */
    @SuppressLint("SetTextI18n")
    private fun updateLikesAndReplies(post: T) = with(likesAndRepliesView) {
        if (post.likesCount > 0 && post.repliesCount > 0) {
            visibility = View.VISIBLE
            val likesString = resources.getQuantityString(R.plurals.likes, post.likesCount, post.likesCount)
            val repliesString = resources.getQuantityString(R.plurals.comments, post.repliesCount, post.repliesCount)
            text = "$likesString,\t$repliesString"
            // Removes any whole-view listener left from an earlier single-count bind, so only the
            // two clickified parts react.
            setOnClickListener(null)
            Utils.clickify(this, likesString, { notifyAction(PostAction.ShowLikes(post)) }, false)
            Utils.clickify(this, repliesString, { notifyAction(PostAction.ShowReplies(post)) }, false)
        } else if (post.likesCount > 0) {
            visibility = View.VISIBLE
            text = resources.getQuantityString(R.plurals.likes, post.likesCount, post.likesCount)
            setOnClickListener { notifyAction(PostAction.ShowLikes(post)) }
        } else if (post.repliesCount > 0) {
            visibility = View.VISIBLE
            text = resources.getQuantityString(R.plurals.comments, post.repliesCount, post.repliesCount)
            setOnClickListener { notifyAction(PostAction.ShowReplies(post)) }
        } else {
            visibility = View.GONE
        }

        Unit
    }

    private fun updateOwner(owner: PostOwner) = with(owner) {
        ownerName.text = name
        Utils.setValueOrHide(info, ownerInfo)

        // The qualified receiver takes the holder's context instead of resolving against the owner
        // receiver of with.
        AvatarLoader.with(this@PostViewHolder.context)
                .forItem(owner)
                .resize(iconSize)
                .into(ownerIcon)

        ownerIcon.setOnClickListener {
            // attendeeId is read from the owner receiver of with.
            notifyAction(PostAction.ShowAttendee(attendeeId))
        }

        Unit
    }

    /**
     * The generator is recreated on every bind with the current mention color, and mentions come
     * from the post's attachments.
     */
    private fun updateText(post: T) {
        val attendeeMentionColor = ContextCompat.getColor(context, R.color.ocean_blue)
        textWithMentions.mentionSpanGenerator = MentionSpanGenerator(this, attendeeMentionColor)

        textWithMentions.initialize(post.text, post.attachments.filterMentions())
        textWithMentions.bind(messageView)
        messageContainer.enableClickableLinks(true)

        // Every bind starts collapsed, so a panel expanded for an earlier post on a recycled row
        // does not stay open; show more expands it again.
        expandableMessageLayout.collapse(false)
        showMoreButton.setOnClickListener { expandableMessageLayout.expand() }
    }

    /**
     * Passing null detaches the listener. Because only a WeakReference is stored, the caller must
     * keep its own strong reference to the lambda.
     */
    fun setOnActionListener(listener: ((PostAction) -> Unit)?) {
        this.actionListener =
            if (listener != null) WeakReference(listener)
            else null
    }

    override fun onBind(data: T) {
        // Details open only for posts that are loaded or inactive
        itemView.setOnClickListener { data.internalState.status.takeIf { it == PostStatus.LOADED || it == PostStatus.INACTIVE }?.let {
            notifyAction(PostAction.ShowDetails(data))
        } }
        // The time is relative to the moment of binding and only updates when the row is rebound.
        timeView.text = TimeUtils.getRelativeTimeSpanString(data.createdAt.time, context)

        updateOwner(data.owner)
        updateText(data)
        // Only the first photo attachment is displayed; any others are not shown by this holder.
        updateImage(data.attachments.firstPhoto())
        updateLikesAndReplies(data)
        updateActionButtons(data)
    }

    /**
     * Makes each mention of the post's text a span whose tap opens the attendee through this holder.
     */
    class MentionSpanGenerator(val postViewHolder: PostViewHolder<*>, private val mentionColor: Int) : (String) -> CharacterStyle? {
        /**
         * Each mentioned attendee id yields a clickable span tinted with the color chosen in
         * updateText.
         */
        override fun invoke(attendeeId: String): CharacterStyle? =
                AttendeeMentionClickableSpan(mentionColor, ShowAttendeeAction(this, attendeeId))
    }
}
