/*
 * Adds three state views (a spinner, a tappable error text, an empty image) on top of whatever
 * content the layout holds, and shows one of them at a time. switchState hides all three state
 * views and then shows the one for the new state. Every other child counts as content and is shown
 * only in CONTENT. The hide mode decides whether hidden content keeps its space.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.android.app.widget.progress.MaterialProgressView;

/**
 * A frame that shows its content, a spinner, an error message with a retry tap, or an empty
 * picture, one at a time.
 */
public class ProgressLayout extends FrameLayout {

    public enum State {
        CONTENT, PROGRESS, ERROR, EMPTY
    }

    public enum HideMode {
        GONE, INVISIBLE
    }

    private final MaterialProgressView progressView;
    private final LinearLayout errorView;
    private final TextView errorText;
    private final ImageView emptyView;
    private HideMode hideMode = HideMode.GONE;
    private State state = State.CONTENT;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final LayoutParams centered = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        progressView = new MaterialProgressView(context);
        // 48 dp in pixels, so 96 px at density 2.
        final int size = (int) (48 * getResources().getDisplayMetrics().density);
        addView(progressView, new LayoutParams(size, size, Gravity.CENTER));
        errorView = new LinearLayout(context);
        errorView.setOrientation(LinearLayout.VERTICAL);
        errorView.setGravity(Gravity.CENTER);
        errorText = new TextView(context);
        errorText.setGravity(Gravity.CENTER);
        errorView.addView(errorText);
        addView(errorView, centered);
        emptyView = new ImageView(context);
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts in CONTENT with no state view showing.
        hideStateViews();
    }

    public void setHideMode(HideMode hideMode) {
        this.hideMode = hideMode;
        // Reapplies the current state so the new hide mode takes effect at once, keeping the error
        // text on screen.
        switchState(state, errorText.getText().toString());
    }

    public void setEmptyDrawable(Drawable drawable) {
        emptyView.setImageDrawable(drawable);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        errorView.setOnClickListener(listener);
    }

    /**
     * Shows the spinner's progress, in percent, while a download runs.
     */
    public void setProgress(int percent) {
        progressView.setProgressValue(percent);
    }

    public void switchState(State state) {
        // With no message, the ERROR state shows empty text.
        switchState(state, null);
    }

    /**
     * @param message the error text, for the ERROR state
     */
    public void switchState(State state, String message) {
        this.state = state;
        hideStateViews();
        setContentVisible(state == State.CONTENT);
        switch (state) {
            case PROGRESS:
                progressView.show();
                break;
            case ERROR:
                errorText.setText(message);
                errorView.setVisibility(VISIBLE);
                break;
            case EMPTY:
                emptyView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    private void hideStateViews() {
        progressView.hide();
        errorView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
    }

    private void setContentVisible(boolean visible) {
        // INVISIBLE keeps the content's space in layout; GONE frees it.
        final int hidden = hideMode == HideMode.INVISIBLE ? INVISIBLE : GONE;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            // Any child that is not a state view counts as content, including children inflated
            // from XML.
            if (child != progressView && child != errorView && child != emptyView) {
                child.setVisibility(visible ? VISIBLE : hidden);
            }
        }
    }
}
