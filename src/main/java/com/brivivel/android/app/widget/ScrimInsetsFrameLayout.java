package com.brivivel.android.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.base.BaseFragment;

/**
 * A frame that takes the system window insets and tells a callback about them, so that content
 * can be laid out under the status bar.
 */
public class ScrimInsetsFrameLayout extends FrameLayout {

    public interface OnInsetsCallback {
        void onInsetsChanged(Rect insets);
    }

    private OnInsetsCallback onInsetsCallback;

    public ScrimInsetsFrameLayout(Context context) {
        super(context);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnInsetsCallback(OnInsetsCallback onInsetsCallback) {
        this.onInsetsCallback = onInsetsCallback;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected boolean fitSystemWindows(Rect insets) {
        if (onInsetsCallback != null) {
            onInsetsCallback.onInsetsChanged(new Rect(insets));
        }
        return true;
    }

    /**
     * Points the activity's insets layout, if it has one, at the fragment when the fragment takes
     * insets; a null fragment, or one that does not, clears it.
     */
    public static void applyInsetCallback(Activity activity, BaseFragment fragment) {
        if (activity == null) {
            return;
        }
        final View layout = activity.findViewById(R.id.scrim_insets_layout);
        if (layout instanceof ScrimInsetsFrameLayout) {
            ((ScrimInsetsFrameLayout) layout).setOnInsetsCallback(
                    fragment instanceof OnInsetsCallback ? (OnInsetsCallback) fragment : null);
        }
    }
}
