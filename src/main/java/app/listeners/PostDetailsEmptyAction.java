/*
 * Rx action that does nothing, shared as a single instance for callbacks where no work is needed.
 */
package app.listeners;

import rx.functions.Action0;

public final class PostDetailsEmptyAction implements Action0 {
    public static final PostDetailsEmptyAction INSTANCE = new PostDetailsEmptyAction();

    @Override
    public final void call() {
    }
}
