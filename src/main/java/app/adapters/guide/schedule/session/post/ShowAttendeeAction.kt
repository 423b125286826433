package app.adapters.guide.schedule.session.post

import com.brivivel.android.app.adapters.guide.schedule.session.PostAction
import com.brivivel.android.app.adapters.guide.schedule.session.PostViewHolder.MentionSpanGenerator

// Opens the profile of the mentioned attendee through the owning view holder
class ShowAttendeeAction(val generator: MentionSpanGenerator, val attendeeId: String) : () -> Unit {
    /**
     * Implements () -> Unit, so an instance can be passed anywhere a no-argument callback is
     * expected.
     */
    override fun invoke() {
        generator.postViewHolder.notifyAction(PostAction.ShowAttendee(attendeeId))
    }
}
