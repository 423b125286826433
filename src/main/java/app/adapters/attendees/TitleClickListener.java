/*
 * Forwards a click on the attendees host's title to its presenter.
 */
package app.adapters.attendees;

import android.view.View;

import com.brivivel.android.app.fragments.attendees.AttendeesHostFragment;

public final class TitleClickListener implements View.OnClickListener {

    public final AttendeesHostFragment fragment;

    public TitleClickListener(AttendeesHostFragment attendeesHostFragment) {
        this.fragment = attendeesHostFragment;
    }

    @Override
    public final void onClick(View view) {
        // The presenter field is read when the click happens, so it must already be set.
        this.fragment.presenter.onTitleClicked();
    }
}
