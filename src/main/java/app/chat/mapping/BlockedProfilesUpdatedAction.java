/*
 * Ignores the emitted value and tells the held view that the blocked profiles were updated.
 */
package app.chat.mapping;

import com.brivivel.android.app.mvp.chat.EventBlocksPresenter;

import rx.functions.Action1;

public final class BlockedProfilesUpdatedAction implements Action1 {
    public final EventBlocksPresenter.View view;

    public BlockedProfilesUpdatedAction(EventBlocksPresenter.View view) {
        this.view = view;
    }

    public final void call(Object obj) {
        this.view.onBlockedProfilesUpdated();
    }
}
