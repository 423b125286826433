/*
 * Switches the base activity to a fresh message-composing fragment when run.
 */
package app.listeners;

import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.create_post.SendMessageFragment;

import rx.functions.Action0;

public final class SendMessageNavigationAction implements Action0 {
    public final TimeLineFragment fragment;

    public SendMessageNavigationAction(TimeLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call() {
        // newInstance receives null, and a new fragment is built on every call rather than reused.
        fragment.getBaseActivity().switchContent(SendMessageFragment.newInstance(null));
    }
}
