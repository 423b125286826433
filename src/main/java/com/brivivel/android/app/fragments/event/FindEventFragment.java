/*
 * Uses the injected find-event presenter as the code screen's presenter, so a submitted code is
 * looked up as an event.
 */
package com.brivivel.android.app.fragments.event;

import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.mvp.events.EventCodePresenter;

import javax.inject.Inject;

/**
 * Looks an event up by the code the user types.
 */
public class FindEventFragment extends EventCodeFragment {

    /**
     * Set by component.inject in injectMembers, and null until then.
     */
    @Inject public EventCodePresenter.FindEventPresenter presenter;

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public EventCodePresenter presenter() {
        return presenter;
    }
}
