/*
 * Holds a checked flag that performClick flips and onCreateDrawableState adds to the drawable
 * state, so a state-list drawable can show it. setChecked is the one path that changes the flag,
 * and it refreshes the drawable and notifies the listener only on a real change.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * An image button that flips its checked state on each click (before its click listener runs)
 * and shows it through the drawable's checked state; a check state listener hears of each change.
 */
public class ToggleImageButton extends AppCompatImageButton implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;
    private CheckStateListener checkStateListener;

    public ToggleImageButton(Context context) {
        super(context);
    }

    public ToggleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value does nothing, so the listener never hears a repeat; changes
        // made from code notify it just as clicks do.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            if (checkStateListener != null) {
                checkStateListener.onCheckStateChanged(checked);
            }
        }
    }

    public void setCheckStateListener(CheckStateListener checkStateListener) {
        this.checkStateListener = checkStateListener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // INVISIBLE keeps the button's space, so hiding it does not shift its neighbours.
        setVisibility(INVISIBLE);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        // Toggling before the base call means the click listener already sees the new state.
        toggle();
        return super.performClick();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is asked for, to fit the checked state that mergeDrawableStates may add.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }

    public interface CheckStateListener {
        void onCheckStateChanged(boolean checked);
    }
}
