package com.brivivel.android.app.widget.recyclerview.swipe;

/**
 * A list row whose content slides aside on a horizontal swipe to show a menu under it
 * ({@link AdvancedItemTouchHelper}). A row with no menu reports a menu width of 0.
 */
public interface SwipeMenuContainer {

    /**
     * Draws the row with its content moved by dX (negative: to the start, showing the menu at the end).
     */
    void onDrawMenu(float dX);

    float getCurrentTranslation();

    float getMenuWidth();
}
