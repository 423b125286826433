/*
 * Click listener that passes its fixed FileItem to the given action on every click, whichever view
 * was clicked.
 */
package app.guide.handlers;

import android.view.View;

import com.brivivel.android.app.model.features.items.FileItem;

import rx.functions.Action1;

public final class FileItemClickListener implements View.OnClickListener {
    public final Action1 action;
    public final FileItem item;

    public FileItemClickListener(Action1 action, FileItem item) {
        this.action = action;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        action.call(item);
    }
}
