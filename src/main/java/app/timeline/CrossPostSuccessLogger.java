/*
 * Logs a successful cross-post at debug level, naming the post id, the network and the response.
 */
package app.timeline;

import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.timeline.posts.CrossPostResponse;
import com.brivivel.android.app.providers.timeline.CrossPostAction;

import rx.functions.Action1;

import timber.log.Timber;

public final class CrossPostSuccessLogger implements Action1<CrossPostResponse> {
    public final CrossPostAction action;
    public final SocialNetwork network;

    public CrossPostSuccessLogger(CrossPostAction action, SocialNetwork network) {
        this.action = action;
        this.network = network;
    }

    @Override
    public void call(CrossPostResponse crossPostResponse) {
        // The three values fill the placeholders in order, so the response's toString appears
        // last, after the post id and the network.
        Timber.d("%s posted to %s with a result: %s", new Object[]{this.action.getPostId(), this.network, crossPostResponse});
    }
}
