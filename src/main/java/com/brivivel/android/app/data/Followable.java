package com.brivivel.android.app.data;

/**
 * An item the user can follow.
 */
public interface Followable extends Bookmarkable {
}
