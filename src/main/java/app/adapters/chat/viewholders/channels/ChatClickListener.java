/*
 * Click handler that passes a fixed Conversation to a Kotlin Function1 callback. A null callback
 * turns every click into a no-op.
 */
package app.adapters.chat.viewholders.channels;

import android.view.View;

import com.brivivel.android.app.model.chat.Conversation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChatClickListener implements View.OnClickListener {
    public final Function1 function;
    public final Conversation conversation;

    @Override
    public final void onClick(View view) {
        if (function != null) {
            // The Unit result of the callback is ignored.
            Unit unit = (Unit) function.invoke(conversation);
        }
    }

    public ChatClickListener(Function1 function, Conversation conversation) {
        this.function = function;
        this.conversation = conversation;
    }
}
