/*
 * Shows a participant-picking screen, choosing between selecting participants anew and adding them
 * to an existing conversation. The dispatcher builds the chosen fragment from the same content
 * params, and the context switcher shows it with the caller's transition params and request code.
 */
package app.navigation.switcher;

import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.fragments.chat.AddParticipantsFragment;
import com.brivivel.android.app.fragments.chat.SelectParticipantsFragment;
import com.brivivel.android.app.ui.navigation.AndroidContextSwitcher;
import com.brivivel.android.app.ui.navigation.ContentDispatcher;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.ui.navigation.params.SelectParticipantsParams;

public final class ParticipantsSwitcher implements ContentSwitcher2<SelectParticipantsParams> {

    public final ContentDispatcher dispatcher;

    public ParticipantsSwitcher(ContentDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void switchTo(final SwitcherParams<SelectParticipantsParams> params, final AndroidContextSwitcher contextSwitcher) {

        final SelectParticipantsParams contentParams = params.getContentParams();

        final BaseFragment fragment;
        // A null conversation id leads to the select fragment; any id present leads to the add
        // fragment, which receives the same params carrying that id.
        if (contentParams.getConversationId() == null) {
            fragment = dispatcher.dispatch(SelectParticipantsFragment.class, contentParams, contextSwitcher);
        } else {
            fragment = dispatcher.dispatch(AddParticipantsFragment.class, contentParams, contextSwitcher);
        }

        contextSwitcher.show(fragment, params.getTransitionParams(), params.getRequestCode());
    }

}
