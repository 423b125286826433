/*
 * Passes channel list states holding at least one conversation and drops empty ones.
 */
package app.presenter.navigation.handlers;

import com.brivivel.android.app.data.reductor.ChannelListState;

import rx.functions.Func1;

public final class ConversationsNonEmptyFilter implements Func1<ChannelListState, Boolean> {
    public static final ConversationsNonEmptyFilter INSTANCE = new ConversationsNonEmptyFilter();

    @Override
    public Boolean call(ChannelListState state) {
        // getConversations() must not return null.
        return !state.getConversations().isEmpty();
    }
}
