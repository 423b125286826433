/*
 * Predicate that keeps a chat participant unless its state equals "left". A null state counts as
 * not left.
 */
package app.chat.mapping;

import com.brivivel.android.app.model.chat.ChatParticipant;

import rx.functions.Func1;

public final class NotLeftFilter implements Func1 {
    public static final NotLeftFilter INSTANCE = new NotLeftFilter();

    public final Object call(Object obj) {
        return Boolean.valueOf(!"left".equals(((ChatParticipant) obj).getState()));
    }
}
