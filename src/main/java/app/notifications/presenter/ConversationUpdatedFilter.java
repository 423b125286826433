/*
 * Lets only the UPDATED conversation status through when used as an RxJava predicate.
 */
package app.notifications.presenter;

import com.brivivel.android.app.data.reductor.ConversationStatus;

import rx.functions.Func1;

public final class ConversationUpdatedFilter implements Func1<ConversationStatus, Boolean> {

    public static final ConversationUpdatedFilter INSTANCE = new ConversationUpdatedFilter();

    @Override
    public Boolean call(ConversationStatus status) {
        // Enum identity check, so a null status gives false instead of throwing.
        return status == ConversationStatus.UPDATED;
    }
}
