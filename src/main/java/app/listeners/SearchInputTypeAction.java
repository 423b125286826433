/*
 * Shared action that turns off keyboard suggestions in a search view by combining the
 * no-suggestions flag with the visible-password variation.
 */
package app.listeners;

import android.text.InputType;

import com.brivivel.android.app.widget.search.SearchView;

import rx.functions.Action1;

public final class SearchInputTypeAction implements Action1 {
    public static final SearchInputTypeAction INSTANCE = new SearchInputTypeAction();
    @Override public final void call(Object searchView) {
        ((SearchView) searchView).setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }
}
