/*
 * Looks up the chat container, message list, message input and footer views inside a given root
 * view and stores them in a MyMessageAddExecutorImpl. It also stores the app bar elevation
 * dimension, converted to pixels, into the target's footerElevation. All lookups happen once, in
 * the constructor. unbind releases the view references and may run only once per instance.
 */
package com.brivivel.android.app.adapters.chat.animation;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.StatefulEditText;

public class MyMessageAddExecutorImpl_ViewBinding implements Unbinder {
    private MyMessageAddExecutorImpl target;

    /**
     * Each required lookup throws, naming the field, if source lacks that id. Each cast throws if
     * the found view is not of the stated class. So the layout must contain all four ids with
     * matching view types.
     */
    public MyMessageAddExecutorImpl_ViewBinding(MyMessageAddExecutorImpl target, View source) {
        this.target = target;

        target.chatContainer = Utils.castView(Utils.findRequiredView(source, R.id.chat_container, "field 'chatContainer'"), R.id.chat_container, "field 'chatContainer'", LinearLayout.class);
        target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.editText = Utils.castView(Utils.findRequiredView(source, R.id.message_edit_text, "field 'editText'"), R.id.message_edit_text, "field 'editText'", StatefulEditText.class);
        target.footer = Utils.findRequiredView(source, R.id.footer, "field 'footer'");
        // Read from the source view's resources rather than found as a view, so this needs no view
        // id.
        target.footerElevation = source.getContext().getResources().getDimensionPixelSize(R.dimen.design_appbar_elevation);
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling this.target before clearing makes any second call fail
        // fast with the exception above.
        MyMessageAddExecutorImpl target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.chatContainer = null;
        target.recyclerView = null;
        target.editText = null;
        target.footer = null;
    }
}
