/*
 * Swaps the button's text for a progress spinner while its action runs, using a layout that holds
 * a ProgressBar with id progress.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.brivivel.android.app.R;

/**
 * A button that shows a spinner in place of its text while its action runs, and takes no taps then.
 */
public class ProgressBrivivelButton extends BrivivelButton {

    public ProgressBrivivelButton(Context context) {
        super(context);
    }

    public ProgressBrivivelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressBrivivelButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.widget_progress_brivivel_button;
    }

    public void showLoader(boolean show) {
        final ProgressBar progress = findViewById(R.id.progress);
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the text's space, so the button keeps its size while
        // the spinner shows.
        textView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        // Disabled and not clickable, the button ignores taps until showLoader(false).
        setEnabled(!show);
        setClickable(!show);
    }
}
