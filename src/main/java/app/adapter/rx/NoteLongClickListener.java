/*
 * Forwards a long click to the notes adapter, passing the pressed view and the item position
 * captured at construction.
 */
package app.adapter.rx;

import android.view.View;

import com.brivivel.android.app.adapters.NotesAdapter;

public final class NoteLongClickListener implements View.OnLongClickListener {

    public final NotesAdapter adapter;
    public final int position;

    public NoteLongClickListener(NotesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.handleNoteLongClick(position, v);
        // Returning true marks the long click as consumed.
        return true;
    }
}
