/*
 * Error handler that writes a conversation loading failure, with its stack trace, to Timber at
 * debug level.
 */
package app.notifications.presenter;

import rx.functions.Action1;

import timber.log.Timber;

public final class LogConversationLoadError implements Action1<Throwable> {

    public static final LogConversationLoadError INSTANCE = new LogConversationLoadError();

    @Override
    public void call(Throwable throwable) {
        Timber.d(throwable, "Conversation load error", new Object[0]);
    }
}
