/*
 * Exposes one session's activity stream held in a reductor store: the state is read from a cursor,
 * and every change is requested by dispatching an ActivityStreamAction. activityStreamUpdatesFlow
 * streams cursor states, createPost builds a post from the current attendee, and loadMore, reload
 * and resolveError only dispatch actions. The cursor holds a single state tagged with one
 * sessionId, so callers filter by session and read paging flags from that same state.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.dagger.annotations.EventId
import com.brivivel.android.app.data.reductor.ActivityStreamAction
import com.brivivel.android.app.data.reductor.ActivityStreamState
import com.brivivel.android.app.data.reductor.ActivityStreamStatus
import com.brivivel.android.app.data.reductor.UserAttendee
import com.brivivel.android.app.model.timeline.attachment.Attachment
import com.brivivel.android.app.model.timeline.posts.PostDetails
import com.brivivel.android.app.utils.asFlow
import com.yheriatovych.reductor.Cursor
import com.yheriatovych.reductor.Dispatcher
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

class ActivityStreamProvider(
    @EventId private val eventId: String?,
    private val dispatcher: Dispatcher,
    private val activityStreamCursor: Cursor<ActivityStreamState>,
    private val attendeeCursor: Cursor<UserAttendee.State>
) {

    val state: ActivityStreamState
        get() = activityStreamCursor.state

    /**
     * The stream cursor carries one sessionId at a time, so states belonging to any other session
     * are dropped rather than mapped.
     */
    fun activityStreamUpdatesFlow(sessionId: String): Flow<ActivityStreamState> =
        activityStreamCursor.asFlow()
            .filter {
                it.sessionId == sessionId
            }

    /**
     * Nothing is dispatched when there is no attendee or when the text is blank; for example, "  "
     * produces no action. Otherwise a fresh random UUID is generated client-side for each call, so
     * two calls create two distinct posts.
     */
    fun createPost(sessionId: String?, text: String, attachments: List<Attachment>, crossposts: Map<String, Boolean>) {
        var attendee = attendeeCursor.state.attendee()
        // Posts with blank text are not created
        if (text.isNullOrBlank()) {
            attendee = null
        }
        if (attendee != null) {
            // A null eventId is sent as an empty string, and sessionId, possibly null, becomes
            // linkedToId.
            val details = PostDetails(
                "",
                UUID.randomUUID().toString(),
                "",
                eventId ?: "",
                attendee,
                text,
                attachments,
                linkedToId = sessionId,
                createdAt = Date(),
                updatedAt = Date()
            )
            dispatcher.dispatch(ActivityStreamAction.CreatePost(details, crossposts))
        }
    }

    fun loadMore() {
        // The state is read once, so hasNext, status and sessionId all come from the same
        // snapshot.
        val state = this.state
        // A page load is skipped while one is already Loading, which prevents duplicate LoadMore
        // actions from repeated scroll events.
        if (state.hasNext && state.status !is ActivityStreamStatus.Loading) {
            dispatcher.dispatch(ActivityStreamAction.LoadMore(state.sessionId))
        }
    }

    fun reload(sessionId: String, forceClear: Boolean = false) {
        dispatcher.dispatch(ActivityStreamAction.Reload(sessionId, forceClear))
    }

    fun resolveError() {
        dispatcher.dispatch(ActivityStreamAction.ResolveError)
    }
}
