/*
 * Logs a failed cross-post at warning level with the throwable, the post id from the action and
 * the target network.
 */
package app.timeline;

import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.providers.timeline.CrossPostAction;

import rx.functions.Action1;

import timber.log.Timber;

public final class CrossPostErrorLogger implements Action1<Throwable> {
    public final CrossPostAction action;
    public final SocialNetwork network;

    public CrossPostErrorLogger(CrossPostAction action, SocialNetwork network) {
        this.action = action;
        this.network = network;
    }

    @Override
    public void call(Throwable throwable) {
        // The array fills the two %s placeholders in order: post id first, then network.
        Timber.w(
                throwable,
                "Posting of %s to %s failed",
                new Object[]{this.action.getPostId(), this.network}
        );
    }
}
