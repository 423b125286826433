/*
 * Click handler bound to one card position. A tap passes that position to the delegate's click
 * action, so the position is fixed when the listener is built, not read at click time.
 */
package app.listeners;

import android.view.View;

import com.brivivel.android.app.fragments.FavoritesNotesByEventFragment;

public final class AppCardClickListener implements View.OnClickListener {

    public final FavoritesNotesByEventFragment.AppCardDelegate delegate;
    public final int position;

    public AppCardClickListener(FavoritesNotesByEventFragment.AppCardDelegate delegate, int position) {
        this.delegate = delegate;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        delegate.clickAction.call(position);
    }
}
