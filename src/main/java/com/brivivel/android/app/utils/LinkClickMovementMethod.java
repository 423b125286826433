package com.brivivel.android.app.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets the links and clickable spans of a text be tapped while every other touch passes on to the
 * text's parent, so a list row that holds the text stays clickable.
 */
public class LinkClickMovementMethod extends LinkMovementMethod {

    private static LinkClickMovementMethod instance;

    public static LinkClickMovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkClickMovementMethod();
        }
        return instance;
    }

    public static void setTextViewLinkClickable(TextView textView) {
        textView.setMovementMethod(getInstance());
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        final int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        final int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        final Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        final int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        final ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        return links.length > 0 && super.onTouchEvent(widget, buffer, event);
    }
}
