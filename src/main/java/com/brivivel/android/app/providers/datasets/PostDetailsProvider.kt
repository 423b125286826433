/*
 * Wraps a Reductor store for one post's details: commands become `ActivityPostAction` dispatches,
 * and reads come from the current state of `postDetailsCursor` or from flows filtered from it.
 * Actions made on the user's behalf (reply, editReply, like, unlike, complain, hide) first look
 * for a current attendee in `attendeeCursor` and quietly do nothing when there is none.
 * `saveImage` and `copyText(postId)` act only when the post held in state has the given id, so
 * they depend on that post already being loaded, for example by `reload`. Clipboard copies go
 * through one `ClipboardManager` taken from the context at construction.
 */
package com.brivivel.android.app.providers.datasets

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import com.brivivel.android.app.R
import com.brivivel.android.app.data.reductor.ActivityPostAction
import com.brivivel.android.app.data.reductor.ActivityPostState
import com.brivivel.android.app.data.reductor.UserAttendee
import com.brivivel.android.app.model.timeline.attachment.Attachment
import com.brivivel.android.app.model.timeline.attachment.firstPhoto
import com.brivivel.android.app.model.timeline.posts.PostDetails
import com.brivivel.android.app.model.timeline.posts.PostReply
import com.brivivel.android.app.utils.AppMetadataHelper
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.asFlow
import com.yheriatovych.reductor.Cursor
import com.yheriatovych.reductor.Dispatcher

import java.util.Date
import java.util.UUID

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

class PostDetailsProvider(private val context: Context,
                          private val metadataHelper: AppMetadataHelper,
                          private val dispatcher: Dispatcher,
                          private val postDetailsCursor: Cursor<ActivityPostState>,
                          private val attendeeCursor: Cursor<UserAttendee.State>) {
    /**
     * Looked up once here; both `copyText` overloads reuse this instance.
     */
    private val clipboardManager: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /**
     * Read from the cursor on every access, so two reads can see different states if an action was
     * dispatched between them.
     */
    val state: ActivityPostState get() = postDetailsCursor.state

    fun reload(postId: String, hasImage: Boolean) {
        dispatcher.dispatch(ActivityPostAction.Reload(postId, hasImage))
    }

    fun edit(postDetails: PostDetails, text: String, attachments: List<Attachment>) {
        dispatcher.dispatch(ActivityPostAction.Edit(postDetails, text, attachments))
    }

    fun resolveError() {
        dispatcher.dispatch(ActivityPostAction.ResolveError)
    }

    fun postUpdatesFlow(postId: String): Flow<ActivityPostState> =
        postDetailsCursor.asFlow().filter {
            it.postDetails?.id == postId
        }

    fun sessionPostsUpdatesFlow(sessionId: String?): Flow<ActivityPostState> =
        postDetailsCursor.asFlow().filter {
            // `sessionId` may be null, and then the filter also passes states with no
            // `postDetails` or with a null `linkedToId`, since both sides are null.
            it.postDetails?.linkedToId == sessionId
        }

    fun saveImage(postId: String) {
        val post = state.postDetails ?: return

        // If the state holds some other post, nothing is downloaded. This keeps the image tied to
        // the requested post.
        if (post.id != postId) return

        // Only the first photo attachment is saved. A post without a photo is ignored.
        val photo = post.attachments.firstPhoto() ?: return
        Utils.downloadImgFileUrl(photo.url, context, metadataHelper)
    }

    fun reply(postId: String, text: String) {
        // With no current attendee, the reply is dropped without any error.
        val attendee = attendeeCursor.state.attendee() ?: return

        // The reply is built locally: a fresh random UUID and two empty strings fill the first
        // three slots, and both dates are the moment of creation.
        val reply = PostReply(
                "",
                UUID.randomUUID().toString(),
                "",
                attendee,
                text,
                Date(),
                Date())

        dispatcher.dispatch(ActivityPostAction.AddReply(postId, reply))
    }

    fun editReply(postId: String, reply: PostReply, text: String) {
        // The attendee itself is unused here. The lookup only gates the dispatch.
        attendeeCursor.state.attendee() ?: return

        dispatcher.dispatch(ActivityPostAction.EditReply(postId, reply, text))
    }

    fun like(postId: String) {
        val attendee = attendeeCursor.state.attendee() ?: return
        dispatcher.dispatch(ActivityPostAction.AddLike(postId, attendee))
    }

    fun complain(postId: String) {
        attendeeCursor.state.attendee() ?: return
        dispatcher.dispatch(ActivityPostAction.Complain(postId))
    }

    fun unlike(postId: String) {
        val attendee = attendeeCursor.state.attendee() ?: return
        dispatcher.dispatch(ActivityPostAction.RemoveLike(postId, attendee))
    }

    fun makeActive(post: PostDetails) {
        // Unlike most commands here, this dispatches without checking for a current attendee.
        dispatcher.dispatch(ActivityPostAction.MakeActive(post))
    }

    fun hide(postId: String) {
        attendeeCursor.state.attendee() ?: return
        dispatcher.dispatch(ActivityPostAction.Hide(postId))
    }

    fun copyText(postId: String) {
        val post = state.postDetails ?: return

        // Same id guard as `saveImage`: the text is copied only if the loaded post is the one
        // asked for.
        if (post.id != postId) return

        val clip = ClipData.newPlainText(context.getString(R.string.copy_text), post.text)
        clipboardManager.setPrimaryClip(clip)
    }

    fun copyText(reply: PostReply) {
        // Copies any reply's text as given, with no check against the post held in state.
        val clip = ClipData.newPlainText(context.getString(R.string.copy_text), reply.text)
        clipboardManager.setPrimaryClip(clip)
    }
}
