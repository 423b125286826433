package com.brivivel.android.app.fragments.event;

import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.mvp.events.EventCodePresenter;

import javax.inject.Inject;

/**
 * Checks in to the event that asked for its code, with the code the user types.
 */
public class EventPasswordFragment extends EventCodeFragment {

    @Inject public EventCodePresenter.EventPasswordPresenter presenter;

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public EventCodePresenter presenter() {
        return presenter;
    }
}
