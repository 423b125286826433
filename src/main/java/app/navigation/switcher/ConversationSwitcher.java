/*
 * Shows a conversation screen, choosing the fragment from whether the conversation is public. The
 * dispatcher builds the chosen fragment from the same content params either way, and the context
 * switcher shows it with the caller's transition params and request code.
 */
package app.navigation.switcher;

import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.fragments.chat.ChannelFragment;
import com.brivivel.android.app.fragments.chat.ConversationFragment;
import com.brivivel.android.app.model.chat.ConversationKt;
import com.brivivel.android.app.ui.navigation.AndroidContextSwitcher;
import com.brivivel.android.app.ui.navigation.ContentDispatcher;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.ui.navigation.params.ConversationParams;

public final class ConversationSwitcher implements ContentSwitcher2<ConversationParams> {

    public final ContentDispatcher dispatcher;

    public ConversationSwitcher(ContentDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void switchTo(final SwitcherParams<ConversationParams> params, final AndroidContextSwitcher contextSwitcher) {

        final ConversationParams contentParams = params.getContentParams();

        final BaseFragment fragment;
        // Public conversations open in a channel fragment; every other conversation opens in a
        // conversation fragment, with identical params passed to both.
        if (ConversationKt.isPublic(contentParams.getConversation())) {
            fragment = dispatcher.dispatch(ChannelFragment.class, contentParams, contextSwitcher);
        } else {
            fragment = dispatcher.dispatch(ConversationFragment.class, contentParams, contextSwitcher);
        }

        contextSwitcher.show(fragment, params.getTransitionParams(), params.getRequestCode());
    }

}
