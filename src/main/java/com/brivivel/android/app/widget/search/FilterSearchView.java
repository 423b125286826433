/*
 * Extends SearchView by appending one more child after the clear button: a FrameLayout that stacks
 * the filter ImageButton with a count TextView pinned to its top-end corner. Visibility of the
 * whole group, the button's click handling and dimmed look, and the count text are each set
 * through their own method; none of them touches the inherited search behaviour.
 */
package com.brivivel.android.app.widget.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivivel.android.app.R;

/**
 * A search bar with a filter button at its end, which shows how many filters are applied.
 */
public class FilterSearchView extends SearchView {

    private final FrameLayout filterFrame;
    private final ImageButton filterButton;
    private final TextView filtersCountView;

    public FilterSearchView(Context context) {
        this(context, null);
    }

    public FilterSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        filterFrame = new FrameLayout(context);
        filterButton = new ImageButton(context);
        filterButton.setImageResource(R.drawable.ic_filter);
        filterButton.setBackground(null);
        filterButton.setContentDescription(context.getString(R.string.filter));
        filterFrame.addView(filterButton);
        filtersCountView = new TextView(context);
        // The count starts hidden and stays so until setFiltersCount gets a value above zero.
        filtersCountView.setVisibility(GONE);
        filterFrame.addView(filtersCountView,
                new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        addView(filterFrame);
    }

    public void setFilterClickListener(View.OnClickListener listener) {
        filterButton.setOnClickListener(listener);
        // Clickability follows the listener, so passing null removes both the handler and the
        // button's clickable state.
        filterButton.setClickable(listener != null);
    }

    public void setFilterVisible(boolean visible) {
        // Hides the frame rather than the button, so the count badge disappears along with it.
        filterFrame.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isFilterVisible() {
        return filterFrame.getVisibility() == VISIBLE;
    }

    public void setFilterEnabled(boolean enabled) {
        filterButton.setEnabled(enabled);
        // Disabled draws at 40% opacity; enabling restores full opacity.
        filterButton.setAlpha(enabled ? 1f : 0.4f);
    }

    /**
     * Shows the number of applied filters over the button; none shows no number.
     */
    public void setFiltersCount(int count) {
        // The text is set for any value, but only shown above zero: 3 shows "3", while 0 or a
        // negative count hides the view.
        filtersCountView.setText(String.valueOf(count));
        filtersCountView.setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
