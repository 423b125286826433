/*
 * Mirrors the provider's list of blocked attendee profile ids in a BehaviorSubject so the view can
 * ask synchronously whether an attendee is blocked. attach copies each provider emission into the
 * subject and calls onBlockedProfilesUpdated on the main thread for every value. unblock forwards
 * to the provider and also removes the id locally at once.
 */
package com.brivivel.android.app.mvp.chat;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.ConversationsBlocksProvider;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;

public class EventBlocksPresenterImpl extends BasePresenter<EventBlocksPresenter.View> implements EventBlocksPresenter {

    private final ConversationsBlocksProvider blocksProvider;

    /**
     * Created without a start value; a null getValue means no list has arrived yet, and isBlocked
     * treats that as not blocked.
     */
    private final BehaviorSubject<List<String>> eventBlocksState;


    public EventBlocksPresenterImpl(ConversationsBlocksProvider blocksProvider) {
        this.blocksProvider = blocksProvider;
        eventBlocksState = BehaviorSubject.create();
    }

    @Override
    public void attach(EventBlocksPresenter.View view, CompositeSubscription subscription) {
        subscription.add(blocksProvider.blockedAttendeesProfiles()
                .subscribe(eventBlocksState::onNext, Actions.errorNotImplemented()));

        subscription.add(eventBlocksState
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(blocked -> view.onBlockedProfilesUpdated()));
    }

    @Override
    public boolean isBlocked(Attendee attendee) {
        if (eventBlocksState.getValue() == null) {
            return false;
        }

        return isBlocked(eventBlocksState.getValue(), attendee);
    }

    @Override
    public void unblock(Attendee attendee) {
        String profileId = attendee.profile().id();
        blocksProvider.unblock(profileId);

        // Before any list has arrived there is nothing to update locally.
        if (eventBlocksState.getValue() == null) {
            return;
        }

        // Copies the list, removes the id and emits the copy, e.g. [p1,p2] becomes [p2], which
        // also triggers onBlockedProfilesUpdated through attach.
        ArrayList<String> updated = new ArrayList<>(eventBlocksState.getValue());
        updated.remove(profileId);
        eventBlocksState.onNext(updated);
    }

    private boolean isBlocked(List<String> blocked, Attendee attendee) {
        String id = attendee.profile().id();
        return blocked.contains(id);
    }
}
