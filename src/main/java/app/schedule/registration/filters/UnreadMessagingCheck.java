/*
 * Maps a ChannelListState to true only when its unread count is positive and the held
 * UserProfileProvider reports messaging enabled. The && short-circuits, so isMessagingEnabled is
 * not consulted when the count is zero or less.
 */
package app.schedule.registration.filters;

import com.brivivel.android.app.data.reductor.ChannelListState;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;

import rx.functions.Func1;

public final class UnreadMessagingCheck implements Func1 {
    public final UserProfileProvider provider;

    @Override
    public final Object call(Object state) {
        return Boolean.valueOf(((ChannelListState) state).getUnreadCount() > 0 && this.provider.isMessagingEnabled());
    }

    public UnreadMessagingCheck(UserProfileProvider userProfileProvider) {
        this.provider = userProfileProvider;
    }
}
