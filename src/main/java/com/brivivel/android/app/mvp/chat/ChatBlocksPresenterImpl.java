/*
 * Watches a private conversation's participants, the ids blocked in it and the user's messaging
 * setting, and tells the view which of three cases holds: messaging disabled, some participants
 * blocked, or none blocked. attachView wraps the conversation in a ConversationHelper and attaches
 * the view only for non-public conversations. conversationId() reads from that helper, so it must
 * be set before subscribeToBlocks or any id-based method runs. attach combines the participant
 * list with the blocked ids, pairs the result with the messaging flag, and then asks both
 * providers to reload. block, unblock, ignoreBlocked and enableMessaging forward straight to the
 * providers.
 */
package com.brivivel.android.app.mvp.chat;

import android.util.Pair;

import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.model.chat.ChatParticipant;
import com.brivivel.android.app.model.chat.Conversation;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.ConversationProvider;
import com.brivivel.android.app.providers.datasets.ConversationsBlocksProvider;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.utils.ConversationHelper;
import com.brivivel.android.app.utils.rx.RxUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

import rx.android.schedulers.AndroidSchedulers;

public class ChatBlocksPresenterImpl extends BasePresenter<ChatBlocksPresenter.View> implements ChatBlocksPresenter {

    private final ConversationsBlocksProvider blocksProvider;
    private final ConversationProvider conversationProvider;
    private final UserProfileProvider userProfileProvider;

    /**
     * Set by attachView and the only source of the conversation id used by every provider call
     * here.
     */
    private ConversationHelper conversationHelper;

    public ChatBlocksPresenterImpl(
            ConversationsBlocksProvider blocksProvider,
            ConversationProvider conversationProvider,
            UserProfileProvider userProfileProvider) {
        this.blocksProvider = blocksProvider;
        this.conversationProvider = conversationProvider;
        this.userProfileProvider = userProfileProvider;
    }
    @Override
    public void attach(ChatBlocksPresenter.View view, CompositeSubscription subscription) {
        subscribeToBlocks(subscription);
    }

    public void subscribeToBlocks(CompositeSubscription subscription) {
        // Turns the latest participants and blocked ids into the list of participants who are
        // blocked.
        Func2<List<ChatParticipant>, List<String>, List<ChatParticipant>> blockedParticipants =
                new Func2<List<ChatParticipant>, List<String>, List<ChatParticipant>>() {
                    @Override
                    public List<ChatParticipant> call(
                            List<ChatParticipant> participants, List<String> blocked) {
                        return createBlockedParticipantsList(participants, blocked);
                    }
                };


        // Returning true means "same list", which makes distinctUntilChanged drop the new
        // emission.
        Func2<List<ChatParticipant>, List<ChatParticipant>, Boolean> listsCompareFunc =
                new Func2<List<ChatParticipant>, List<ChatParticipant>, Boolean>() {
                    @Override
                    public Boolean call(
                            List<ChatParticipant> prev,
                            List<ChatParticipant> current) {
                        return compareParticipantsLists(prev, current);
                    }
                };

        // Maps each conversation update to its participant list. Below, the blocked ids start with
        // an empty list so the inner combineLatest can emit before the blocks provider does. The
        // combined result also starts with an empty list, so the outer combineLatest waits only
        // for the messaging flag.
        Observable participantsUpdates = conversationProvider
                .conversationUpdates(conversationId())
                .flatMap(conversation -> Observable.just(conversation.getConversation().getParticipants()));
        // passes a participants list on only when its ids differ from the previous one

        subscription.add(
            Observable.combineLatest(
                Observable.combineLatest(
                        participantsUpdates.distinctUntilChanged(listsCompareFunc),
                        blocksProvider.blockedProfilesUpdates(conversationId())
                                .startWith(Collections.<String>emptyList()).distinctUntilChanged(),
                        blockedParticipants)
                .distinctUntilChanged()
                .startWith(Collections.<ChatParticipant>emptyList()),
            userProfileProvider
                .profileUpdates()
                .filter(RxUtils.notNull)
                .map(new Func1<Profile, Boolean>() {
                    // The flag is read from the provider on each non-null profile, and only
                    // changes of the flag pass on.
                    @Override
                    public Boolean call(Profile profile) {
                        return userProfileProvider.isMessagingEnabled();
                    }
                })
        .distinctUntilChanged(),
        new Func2<List<ChatParticipant>, Boolean, Pair<List<ChatParticipant>, Boolean>>() {
            @Override
            public Pair<List<ChatParticipant>, Boolean> call(List<ChatParticipant> participants, Boolean enabled) {
                return Pair.create(participants, enabled);
            }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Pair<List<ChatParticipant>, Boolean>>() {
            @Override
            public void call(Pair<List<ChatParticipant>, Boolean> pair) {
                // Runs on the main thread because of observeOn above.
                onChatBlocksUpdated(pair.first, pair.second);
            }
        }));

        // Called after the subscription above is in place, so values produced by these reloads can
        // reach it.
        userProfileProvider.reload();
        blocksProvider.reload(conversationId());
    }

    /**
     * For a public conversation the view is never attached, so withView calls in
     * onChatBlocksUpdated have no view to reach.
     */
    @Override
    public void attachView(ChatBlocksPresenter.View view, Conversation conversation) {
        conversationHelper = new ConversationHelper(conversation, null);
        if (!conversationHelper.isPublicConversation()) {
            super.attachView(view);
        }
    }

    @Override
    public void ignoreBlocked() {
        blocksProvider.ignoreBlockedProfiles(conversationId());
    }

    @Override
    public void block(ChatParticipant chatParticipant) {
        Logbook.logChatBlockUser();
        blocksProvider.block(chatParticipant.getId());
    }

    @Override
    public void unblock(ChatParticipant chatParticipant) {
        Logbook.logChatUnblockUser();
        blocksProvider.unblock(chatParticipant.getId());
    }

    @Override
    public void enableMessaging() {
        userProfileProvider.enableMessaging(true);
    }

    @Override
    public boolean isBlocked(ChatParticipant chatParticipant) {
        // Asks the provider directly with this conversation's id instead of using the combined
        // list built in subscribeToBlocks.
        return blocksProvider.isBlocked(conversationId(), chatParticipant.getId());
    }

    private String conversationId() {
        return conversationHelper.getConversation().getId();
    }

    /**
     * Disabled messaging takes priority: with messaging off and two participants blocked, the view
     * still gets only onMessagingDisabled.
     */
    private void onChatBlocksUpdated(List<ChatParticipant> blockedParticipants, boolean isMessagingEnabled) {
        if (!isMessagingEnabled) {
            withView(ChatBlocksPresenter.View::onMessagingDisabled);
        } else if (blockedParticipants.isEmpty()) {
            withView(ChatBlocksPresenter.View::onMessagingUnblocked);
        } else {
            withView(view -> view.onParticipantsBlocked(blockedParticipants));
        }
    }

    /**
     * Linear scan by id; no match returns false.
     */
    private boolean containsParticipant(List<ChatParticipant> participants, String participantId) {
        for (ChatParticipant chatParticipant: participants) {
            if (participantId.equals(chatParticipant.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Equal sizes plus every previous id found counts as the same list, so order is ignored. For
     * example, [a,b] and [b,a] match. With duplicate ids, [a,a] and [a,b] also match.
     */
    private boolean compareParticipantsLists(List<ChatParticipant> previousParticipants,
                                             List<ChatParticipant> currentParticipants) {
        if (previousParticipants.size() != currentParticipants.size()) {
            return false;
        }
        for (ChatParticipant chatParticipant: previousParticipants) {
            if (!containsParticipant(currentParticipants, chatParticipant.getId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the participants' order and includes a participant once for each time it appears in
     * the list.
     */
    private List<ChatParticipant> createBlockedParticipantsList(
            List<ChatParticipant> participants, List<String> blockedIds) {
        List<ChatParticipant> blockedParticipants = new ArrayList<>();
        for (ChatParticipant chatParticipant: participants) {
            if (blockedIds.contains(chatParticipant.getId())) {
                blockedParticipants.add(chatParticipant);
            }
        }
        return blockedParticipants;
    }
}
