/*
 * Walks its view tree to set or clear a link movement method on every TextView it holds. Each
 * TextView also gets a selection action-mode callback, which reports the start and end of text
 * selection to one listener. Only text views present when enableClickableLinks runs are covered,
 * so it must be called after the message views are added.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds a message's text views: makes the links in them tappable, and tells a listener when the
 * user starts and ends selecting text in them.
 */
public class InteractiveMessageContainer extends FrameLayout {

    public interface TextSelectionListener {
        void onTextSelection(boolean inTextSelection);
    }

    private TextSelectionListener textSelectionListener;

    public InteractiveMessageContainer(Context context) {
        super(context);
    }

    public InteractiveMessageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextSelectionListener(TextSelectionListener listener) {
        this.textSelectionListener = listener;
    }

    public void enableClickableLinks(boolean enable) {
        enableClickableLinks(this, enable);
    }

    private void enableClickableLinks(ViewGroup group, boolean enable) {
        for (int i = 0; i < group.getChildCount(); i++) {
            final View child = group.getChildAt(i);
            if (child instanceof TextView) {
                final TextView textView = (TextView) child;
                // A null movement method makes links plain text again. The selection callback is
                // attached in both cases, so selection is reported either way.
                textView.setMovementMethod(enable ? LinkMovementMethod.getInstance() : null);
                textView.setCustomSelectionActionModeCallback(new SelectionCallback());
            } else if (child instanceof ViewGroup) {
                // Nested groups are searched recursively, so text views at any depth are reached.
                enableClickableLinks((ViewGroup) child, enable);
            }
        }
    }

    private final class SelectionCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            if (textSelectionListener != null) {
                textSelectionListener.onTextSelection(true);
            }
            // Returning true lets the selection mode start, so the listener hears true only when
            // selection actually begins.
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // False means the menu needs no update.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            if (textSelectionListener != null) {
                textSelectionListener.onTextSelection(false);
            }
        }
    }
}
