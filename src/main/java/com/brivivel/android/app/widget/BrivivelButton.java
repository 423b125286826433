/*
 * A FrameLayout button that inflates a layout holding a text view with id text and reads its
 * styled attributes once, at construction. It keeps that text view and a tinted background in step
 * with those attributes. The background color is a ColorStateList resolved against the current
 * drawable state each time updateBackground runs: at construction, on color or radius changes and
 * on setEnabled. How the color is applied depends on whether the styled background is a ripple, a
 * state list or a plain gradient shape. Layout measures the text view again so it wraps its text
 * within the padded area.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.utils.ColorUtils;
import com.brivivel.android.app.utils.Utils;

import androidx.appcompat.widget.DrawableUtils;

import timber.log.Timber;

@Deprecated
public class BrivivelButton extends FrameLayout {

    public AppCompatTextView textView;
    private ColorStateList mBackgroundColor;
    /**
     * Corner radius in pixels, applied to every recolored GradientDrawable.
     */
    private float mBackgroundRadius;
    /**
     * Elevation saved while enabled, restored when the button is enabled again.
     */
    private float elevation;
    /**
     * The drawable from the styled background attribute; updateBackground inspects this one, not
     * getBackground().
     */
    private Drawable mBackgroundDrawable;

    public BrivivelButton(Context context) {
        this(context, null, 0);
    }

    public BrivivelButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrivivelButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public int getLayoutResource() {
        return R.layout.widget_brivivel_button;
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(getLayoutResource(), this);

        // Values not set in XML or the theme come from R.style.BrivivelButton. The array is
        // recycled at the end of init, after every read.
        final TypedArray array = context.obtainStyledAttributes(
                attrs, R.styleable.BrivivelButton, defStyleAttr, R.style.BrivivelButton
        );

        // getDimension returns pixels, so the fallback 8 means 8 px, not 8 dp. Each side falls
        // back to android:padding: padding 24px with only paddingTop 8px gives left 24, top 8,
        // right 24, bottom 24.
        final float defaultPadding = array.getDimension(R.styleable.BrivivelButton_android_padding, 8);
        final float paddingStart = array.getDimension(R.styleable.BrivivelButton_android_paddingLeft, defaultPadding);
        final float paddingEnd = array.getDimension(R.styleable.BrivivelButton_android_paddingRight, defaultPadding);
        final float paddingTop = array.getDimension(R.styleable.BrivivelButton_android_paddingTop, defaultPadding);
        final float paddingBottom = array.getDimension(R.styleable.BrivivelButton_android_paddingBottom, defaultPadding);

        mBackgroundDrawable = array.getDrawable(R.styleable.BrivivelButton_android_background);

        Timber.d("can safety mutate background = " + DrawableUtils.canSafelyMutateDrawable(mBackgroundDrawable));

        // The background attribute must resolve to a drawable, since getConstantState() is called
        // on it here.
        Timber.d("this = " + this + ", backgroundDrawable = " + mBackgroundDrawable
                        + ", constantState = " + mBackgroundDrawable.getConstantState()
        );


        // The 2 dp fallback radius is converted to pixels to match what getDimension returns.
        mBackgroundRadius = array.getDimension(R.styleable.BrivivelButton_buttonBackgroundRadius,
                Utils.dipToPixels(context, 2));

        mBackgroundColor = array.getColorStateList(R.styleable.BrivivelButton_buttonBackgroundColor);

        // The styled drawable is installed before the color is applied, so updateBackground works
        // on the instance now set as background.
        setBackground(mBackgroundDrawable);
        if (mBackgroundColor != null)
            setBackgroundColor(mBackgroundColor);

        setPadding((int) paddingStart, (int) paddingTop, (int) paddingEnd, (int) paddingBottom);

        final CharSequence text = array.getText(R.styleable.BrivivelButton_android_text);
        final ColorStateList textColor = array.getColorStateList(R.styleable.BrivivelButton_android_textColor);

        // Both sizes are converted from pixels to dp values, which are then used as sp. Example:
        // at density 2, a 28 px text size becomes 14 and a 20 px minimum becomes 10, so auto-size
        // runs from 10 to 14 sp in 1 sp steps. The int casts drop any fraction.
        final float density = getResources().getDisplayMetrics().density;
        final float textSize =
                array.getDimension(R.styleable.BrivivelButton_android_textSize,
                        getResources().getDimensionPixelSize(R.dimen.text_medium))
                        / density;
        final float textSizeMin =
                array.getDimension(R.styleable.BrivivelButton_buttonMinTextSize,
                        getResources().getDimensionPixelSize(R.dimen.text_extra_small))
                        / density;
        textView = findViewById(R.id.text);

        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }

        // A minimum of 0 or less turns auto-sizing off and sets the fixed size instead.
        if (textSizeMin > 0) {
            textView.setAutoSizeTextTypeUniformWithConfiguration(
                    (int) textSizeMin, (int) textSize, 1, TypedValue.COMPLEX_UNIT_SP);
        } else {
            textView.setTextSize(textSize);
        }


        textView.setTextColor(textColor);


        final Drawable startImage = array.getDrawable(R.styleable.BrivivelButton_buttonStartImage);
        final Drawable endImage = array.getDrawable(R.styleable.BrivivelButton_buttonEndImage);

        // Only one compound image is set; when both are given, the start image wins.
        if (startImage != null) {
            setImageDrawable(startImage);
        } else if (endImage != null) {
            setImageDrawableRight(endImage);
        }

        array.recycle();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Example: a 200x60 button with 16 px padding on each side and 8 px at top and bottom
        // leaves a 168x44 area for the text.
        final int maxWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        final int maxHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // The first pass forces the full content width; the second lets the text view shrink to
        // its wrapped width within the same bounds. Only the second size remains, because
        // super.onLayout then places the child by FrameLayout rules using its current measured
        // size.
        textView.measure(
                MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        );
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        textView.measure(
                MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        );
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());

        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void setBackgroundColor(int color) {
        // A single color becomes a ColorStateList that returns it for every state.
        setBackgroundColor(ColorStateList.valueOf(color));
    }

    public void setBackgroundColor(ColorStateList colors) {
        mBackgroundColor = colors;
        updateBackground();
    }

    private void updateBackground() {
        if (mBackgroundColor == null) return;
        // Falls back to the default color when no state in the list matches. Example:
        // setEnabled(false) runs this with a drawable state that lacks enabled, so a disabled
        // entry in the list is picked. Background types other than the three handled below are
        // left unchanged.
        int color = mBackgroundColor.getColorForState(getDrawableState(), mBackgroundColor.getDefaultColor());
        if (mBackgroundDrawable instanceof RippleDrawable) {
            // A ripple that already has a background layer is left as it is. Otherwise the view
            // gets a new ripple with a darker ripple color over rounded shapes in the base color,
            // while mBackgroundDrawable still points at the styled ripple.
            if (((RippleDrawable) mBackgroundDrawable).findDrawableByLayerId(android.R.id.background) == null) {
                setBackground(new RippleDrawable(
                        ColorStateList.valueOf(ColorUtils.darkerColor(color)),
                        Utils.getRoundedColoredDrawable(color, mBackgroundRadius),
                        Utils.getRoundedColoredDrawable(color, mBackgroundRadius)
                ));
            }
        } else if (mBackgroundDrawable instanceof StateListDrawable) {
            // Works on the child drawables held by the state list's constant state.
            DrawableContainer.DrawableContainerState drawableContainerState =
                    (DrawableContainer.DrawableContainerState) mBackgroundDrawable.getConstantState();
            Drawable[] children = drawableContainerState.getChildren();

            for (int i = 0; i < drawableContainerState.getChildCount(); i++) {
                Drawable outerDrawable = children[i];

                Timber.d("can safety mutate outerDrawable = " + DrawableUtils.canSafelyMutateDrawable(outerDrawable));
                if (outerDrawable instanceof GradientDrawable) {
                    // The last child gets the base color and every earlier child the darker color,
                    // all with the same radius. Example: with three children, indexes 0 and 1 are
                    // darkened and index 2 keeps the base color. Repeated mutate() calls return
                    // the same drawable, so both setters act on one instance.
                    if (i == drawableContainerState.getChildCount() - 1) {
                        ((GradientDrawable) outerDrawable.mutate()).setColor(color);
                        ((GradientDrawable) outerDrawable.mutate()).setCornerRadius(mBackgroundRadius);
                    } else {
                        ((GradientDrawable) outerDrawable.mutate()).setColor(ColorUtils.darkerColor(color));
                        ((GradientDrawable) outerDrawable.mutate()).setCornerRadius(mBackgroundRadius);
                    }
                } else if (outerDrawable instanceof LayerDrawable) {
                    // For a layer list only layer 0 is recolored, and it must be a
                    // GradientDrawable or the cast throws.
                    final GradientDrawable drawable = (GradientDrawable)
                            ((LayerDrawable) outerDrawable.mutate()).getDrawable(0);
                    Timber.d("can safety mutate drawable = " + DrawableUtils.canSafelyMutateDrawable(drawable));
                    if (i == drawableContainerState.getChildCount() - 1) {
                        ((GradientDrawable) drawable.mutate()).setColor(color);
                        ((GradientDrawable) drawable.mutate()).setCornerRadius(mBackgroundRadius);
                    } else {
                        ((GradientDrawable) drawable.mutate()).setColor(ColorUtils.darkerColor(color));
                        ((GradientDrawable) drawable.mutate()).setCornerRadius(mBackgroundRadius);
                    }
                }
            }
        } else if (mBackgroundDrawable instanceof GradientDrawable) {
            ((GradientDrawable) mBackgroundDrawable.mutate()).setColor(color);
            ((GradientDrawable) mBackgroundDrawable.mutate()).setCornerRadius(mBackgroundRadius);
        }
    }

    public void setBackgroundRadius(float radius) {
        // With no colors set, updateBackground returns early, and the new radius only shows once a
        // color is applied.
        mBackgroundRadius = radius;
        setBackgroundColor(mBackgroundColor);
    }


    @Override
    public void setEnabled(boolean enabled) {
        // Elevation is saved only while still enabled, so a second setEnabled(false) cannot
        // overwrite the saved value with the 0 set before. Example: elevation 4, disable, disable
        // again, enable restores 4.
        if (isEnabled()) {
            elevation = getElevation();
        }

        super.setEnabled(enabled);
        // Keeps the text view's enabled state, and any state-based text color, in line with the
        // button.
        textView.setEnabled(enabled);
        // Runs after super.setEnabled, so the drawable state used to pick the color already
        // reflects the new flag.
        updateBackground();

        setElevation((enabled) ? elevation : 0);
    }

    public void setImageDrawable(Drawable drawable) {
        // Uses the relative start slot, so in right-to-left layouts the image sits on the right.
        // It clears the other compound drawables.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setImageDrawableRight(Drawable drawable) {
        // Sets the relative end slot, which is on the left in right-to-left layouts, and clears
        // the other compound drawables.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setText(String text) {
        // Measures the text view against the button's full measured size, padding included, before
        // the new text is set.
        textView.measure(
                MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST)
        );
        textView.setText(text);
    }

}
