/*
 * Keeps posts, photos and edits that the user made on this device visible in the timeline while
 * they are sent, and offers retry or cancel actions for the ones that fail. createPost and
 * createPhoto build a fake item marked SENDING, add it to mFakeContentList and start the request;
 * edit stores a ContentEditAction in mEditsMap under the content id. Most changes to these
 * collections emit on updates. That signal drives timeline(), which puts the non-failed fakes
 * ahead of the server items, and getFakeUpdates(), which lists the failed ones. When a send
 * succeeds, the post id and its failed cross-posts go into pendingCrossPosts, which
 * crossPostPendingPostTo works through one network at a time. Every request subscription is held
 * in mGlobalSubscription so destroy() can stop them all.
 */
package com.brivivel.android.app.providers.timeline;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.brivivel.android.app.R;
import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.dagger.AppStageScope;
import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineDisplayGroup;
import com.brivivel.android.app.model.timeline.TimeLinePhoto;
import com.brivivel.android.app.model.timeline.TimeLinePhotoContentEntry;
import com.brivivel.android.app.model.timeline.TimeLinePost;
import com.brivivel.android.app.model.timeline.TimeLinePostContentEntry;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.model.timeline.attachment.AttachmentKt;
import com.brivivel.android.app.model.timeline.attachment.PhotoAttachment;
import com.brivivel.android.app.model.timeline.posts.CreatePostResponse;
import com.brivivel.android.app.model.timeline.posts.TimelinePostResponseKt;
import com.brivivel.android.app.providers.datasets.TimelineReactiveDataset;
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.utils.images.ImageUploader;
import com.brivivel.android.app.utils.rx.RxUtils;

import app.timeline.ContentItemId;
import app.timeline.EditFailedFilter;
import app.timeline.EditSuccessHandler;
import app.timeline.CrossPostErrorLogger;
import app.timeline.CrossPostSuccessLogger;
import app.timeline.FailedStatusFilter;
import app.timeline.GroupContainsSentPhoto;
import app.timeline.HasNetworksFilter;
import app.timeline.ListPassThrough;
import app.timeline.NotFailedFilter;
import app.timeline.PhotoAttachmentMapper;
import app.timeline.SameItemSentMatcher;
import app.timeline.TimelineUpdatesMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.functions.Consumer;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.BooleanSubscription;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

@AppStageScope
public class LocalTimelineManager {

    private final UserAttendeeProvider userAttendeeProvider;
    private final RpcApi rpcApi;
    private final TimelineReactiveDataset timelineDataset;
    private final ImageUploader imageUploader;
    private final Context ctx;

    /**
     * Items created on this device and not yet retired, in creation order. Adds, removes and
     * snapshots go through mContentMonitor.
     */
    private List<AbstractTimeLineContentItem> mFakeContentList = new ArrayList<>();

    /**
     * Pending or failed edits keyed by content id. A second edit of the same id replaces the
     * first.
     */
    private Map<String, ContentEditAction> mEditsMap = new HashMap<>();

    private Object mContentMonitor = new Object();

    /**
     * Collects every request subscription so that destroy() can unsubscribe them together. After
     * that, anything added to it is unsubscribed immediately.
     */
    private CompositeSubscription mGlobalSubscription = new CompositeSubscription();

    /**
     * A value-less change signal that is created with an initial null, so timeline() and
     * getFakeUpdates() emit as soon as they are subscribed.
     */
    private BehaviorSubject<Void> updates = BehaviorSubject.create((Void) null);

    /**
     * Holds the latest post with failed cross-posts. It has no initial value, so getValue()
     * returns null until a send succeeds.
     */
    private BehaviorSubject<CrossPostAction> pendingCrossPosts = BehaviorSubject.create();

    public LocalTimelineManager(UserAttendeeProvider userAttendeeProvider,
                                RpcApi rpcApi,
                                TimelineReactiveDataset timelineDataset,
                                ImageUploader imageUploader,
                                Context ctx) {
        this.userAttendeeProvider = userAttendeeProvider;
        this.rpcApi = rpcApi;
        this.timelineDataset = timelineDataset;
        this.imageUploader = imageUploader;
        this.ctx = ctx;
    }

    /**
     * The item is added under the lock, and the signal is sent after the lock is released, so
     * subscribers that rebuild lists do not run while the lock is held.
     */
    private void addFake(AbstractTimeLineContentItem item) {
        synchronized (mContentMonitor) {
            mFakeContentList.add(item);
        }
        updateTimeline();
    }

    /**
     * Picks the photo or post edit endpoint from isPhoto. A failure marks the action FAILED and
     * emits a signal so buildFailedActions lists it. Success is handled by EditSuccessHandler.
     */
    private Subscription editPostRequest(final ContentEditAction editAction) {
        return (editAction.isPhoto
                ? rpcApi.timelineEditPhoto(editAction.id,
                                                    editAction.rev,
                                                    editAction.text,
                                                    editAction.attachments)
                : rpcApi.timelineEditPost(editAction.id,
                                                   editAction.rev,
                                                   editAction.text,
                                                   editAction.attachments)
                )
                .subscribe(
                        new EditSuccessHandler(editAction),
                        throwable -> {
                            editAction.status = SendingStatus.FAILED;
                            updateTimeline();
                        }
                );
    }

    /**
     * Sends the group's first photo. If its first photo attachment already has an id, that
     * attachment is sent as is. Otherwise its url is parsed as a Uri, the image is uploaded, and
     * the result is mapped back into an attachment. With no photo attachment at all, the Single
     * fails at once and the error branch marks the group FAILED.
     */
    private Subscription sendPhoto(final TimeLineDisplayGroup source) {
        // Only entry 0 is sent. createPhoto always builds a group with exactly one photo.
        final TimeLinePhoto photo = source.entry.get(0);

        final Single<PhotoAttachment> single;

        final PhotoAttachment firstAttachment = AttachmentKt.firstPhoto(photo.entry.attachments);

        if (firstAttachment == null) {
            single = Single.error(new IllegalArgumentException("Photo attachment not found."));
        } else {
            if (!TextUtils.isEmpty(firstAttachment.getId())) {
                single = Single.just(firstAttachment);
            } else {
                final Uri imageUri = Uri.parse(firstAttachment.getUrl());

                single = RxJavaInterop.toV1Single(imageUploader.upload(imageUri).map(new PhotoAttachmentMapper(firstAttachment)));
            }
        }

        return single
                .flatMap(attachment -> {
                    // Builds a new list instead of editing the old one. It copies the attachments,
                    // drops the original first photo and appends the resolved one, so the resolved
                    // photo ends up last. The list is stored on the entry before the post request,
                    // so a retry starts from it.
                    final List<Attachment> newAttachments = new ArrayList<>();
                    newAttachments.addAll(photo.entry.attachments);
                    newAttachments.remove(firstAttachment);
                    newAttachments.add(attachment);
                    photo.entry.attachments = newAttachments;
                    return rpcApi.createTimelinePost(photo.entry.attrs.title,
                            newAttachments,
                            photo.sharedToMap);
                })
                .subscribe(
                        response -> {
                            // Success marks both the group and its photo SENT and records the
                            // server id and revision. No update signal is sent, and the group
                            // stays in mFakeContentList until it is cancelled or discarded.
                            source.status = SendingStatus.SENT;
                            photo.status = SendingStatus.SENT;
                            photo.id = response.getId();
                            photo.rev = response.getRevision();

                            // The server id, together with the networks whose cross-post failed,
                            // becomes the latest pending cross-post.
                            pendingCrossPosts.onNext(
                                    new CrossPostAction(
                                            response.getId(),
                                            TimelinePostResponseKt.getFailedCrossPosts(response)
                                    )
                            );
                        },
                        throwable -> {
                            source.status = SendingStatus.FAILED;
                            photo.status = SendingStatus.FAILED;
                            updateTimeline();
                        }
                );
    }

    /**
     * Follows the same path as sendPhoto but has no upload step. The v1 Single is bridged to
     * RxJava 3 so it can be subscribed with Consumer callbacks, which keeps the result compatible
     * with mGlobalSubscription.
     */
    private Subscription sendPost(TimeLinePost source) {
        Single<CreatePostResponse> single = rpcApi
                .createTimelinePost(source.entry.attrs.text,
                        source.entry.attachments,
                        source.sharedToMap);
        Objects.requireNonNull(single, "source is null");
        Consumer<CreatePostResponse> onSuccess = response -> {

            // Only text posts are logged here; sendPhoto logs nothing.
            Logbook.logCreatePost();

            source.status = SendingStatus.SENT;
            source.id = response.getId();
            source.rev = response.getRevision();

            pendingCrossPosts.onNext(
                    new CrossPostAction(
                            response.getId(),
                            TimelinePostResponseKt.getFailedCrossPosts(response)
                    )
            );
        };
        Consumer<Throwable> onError = throwable -> {
            // A failed post stays in the fake list, and emitting the signal moves it from the
            // timeline into the failed-actions list.
            source.status = SendingStatus.FAILED;
            updateTimeline();
        };
        // subscribe with both callbacks and hand the observer back as a Subscription
        return RxJavaInterop.toV1Subscription(RxJavaInterop.toV3Single(single).subscribe(onSuccess, onError));
    }

    /**
     * Emits a null tick. Subscribers react to the emission, not to its value.
     */
    private void updateTimeline() {
        updates.onNext(null);
    }

    /**
     * Rebuilds the whole failed list: failed fake posts and groups come first, then failed edits.
     * Each becomes a FailedAction with a localized text and retry and cancel callbacks. Both
     * collections are copied first, so the stream walks a snapshot. The Void argument is unused;
     * it lets this method be passed to switchMap in getFakeUpdates.
     */
    public Observable buildFailedActions(Void input) {
        final Observable<FailedAction> failedPosts = Observable.from(new ArrayList<>(mFakeContentList))
                .filter(FailedStatusFilter.INSTANCE)
                .map(abstractTimeLineContentItem -> {
                    // A display group is worded as a photo, and every other failed item as a
                    // message.
                    boolean isPhoto = abstractTimeLineContentItem instanceof TimeLineDisplayGroup;
                    String what = ctx.getString(isPhoto ? R.string.photo : R.string.message).toLowerCase();
                    String text = ctx.getString(R.string.your_smth_couldnt_be_sent, what);
                    return new FailedAction(
                            text,
                            () -> retry(abstractTimeLineContentItem),
                            () -> cancel(abstractTimeLineContentItem)
                    );
                });

        final Observable<FailedAction> failedEdits = Observable.from(new ArrayList<>(mEditsMap.values()))
                .filter(EditFailedFilter.INSTANCE)
                .map(contentEditAction -> {
                    String what = ctx.getString(contentEditAction.isPhoto ? R.string.photo : R.string.message).toLowerCase();
                    String text = ctx.getString(R.string.your_smth_couldnt_be_edited, what);
                    return new FailedAction(
                            text,
                            () -> retry(contentEditAction),
                            () -> cancel(contentEditAction)
                    );
                });

        return Observable.concat(failedPosts, failedEdits).toList();
    }

    /**
     * Removes the fake whatever its status, then emits a signal so that both the timeline and the
     * failed list are rebuilt without it.
     */
    public void cancel(AbstractTimeLineContentItem fakeContentItem) {
        synchronized (mContentMonitor) {
            mFakeContentList.remove(fakeContentItem);
        }
        updateTimeline();
    }

    /**
     * Builds a fake one-photo group owned by the current attendee, with createdAt and updatedAt
     * set to the same instant. It shows the group right away and then starts the upload and post.
     * The returned subscription is also held in mGlobalSubscription.
     */
    public Subscription createPhoto(String title, List<Attachment> attachments, Map<String, Boolean> sharedMap) {

        final Attendee currentAttendee = userAttendeeProvider.attendee();

        final TimeLinePhoto photo = new TimeLinePhoto();
        photo.entry = new TimeLinePhotoContentEntry();
        photo.entry.createdAt = new Date();
        photo.entry.updatedAt = photo.entry.createdAt;
        photo.entry.attrs = new TimeLinePhotoContentEntry.PhotoAttrs();
        photo.entry.attrs.title = title;
        photo.entry.attachments = attachments;
        photo.entry.owner = currentAttendee;
        photo.entry.hidden = Hidden.shown();
        photo.fake = true;
        photo.status = SendingStatus.SENDING;
        photo.sharedToMap = sharedMap;

        // The group and its photo each carry a status, and sendPhoto updates both of them.
        final TimeLineDisplayGroup entry = new TimeLineDisplayGroup(Arrays.asList(photo));
        entry.status = SendingStatus.SENDING;

        // The item is added before sending, so it is listed even if the request fails at once.
        addFake(entry);

        final Subscription subscription = sendPhoto(entry);
        mGlobalSubscription.add(subscription);

        return subscription;
    }

    /**
     * Works like createPhoto for a text post. Here title becomes attrs.text, and the post itself
     * is the fake item.
     */
    public Subscription createPost(String title, List<Attachment> attachments, Map<String, Boolean> sharedMap) {
        final Attendee currentAttendee = userAttendeeProvider.attendee();
        final TimeLinePost post = new TimeLinePost();
        post.entry = new TimeLinePostContentEntry();
        post.entry.createdAt = new Date();
        post.entry.updatedAt = post.entry.createdAt;
        post.entry.attrs = new TimeLinePostContentEntry.PostAttrs();
        post.entry.attrs.text = title;
        post.entry.attachments = attachments;
        post.entry.owner = currentAttendee;
        post.entry.hidden = Hidden.shown();
        post.fake = true;
        post.status = SendingStatus.SENDING;
        post.sharedToMap = sharedMap;
        addFake(post);

        final Subscription subscription = sendPost(post);
        mGlobalSubscription.add(subscription);

        return subscription;
    }

    /**
     * Cross-posts the latest pending post to one network, but only if that network is in its
     * failed set, and then publishes the same post with that network removed. Example: pending
     * networks {X, Y} and a call for X → a crossPost request for X, and the pending set becomes
     * {Y}; a second call for X does nothing. The set shrinks at once; the request result only
     * reaches the two loggers.
     */
    public void crossPostPendingPostTo(SocialNetwork socialNetwork) {
        CrossPostAction crossPostAction = pendingCrossPosts.getValue();
        if (crossPostAction != null && crossPostAction.getNetworks().contains(socialNetwork)) {
            Map<String, Boolean> networks = new HashMap<>();
            // The request map holds a single entry, keyed by the enum constant's name with the
            // value true.
            networks.put(socialNetwork.name(), true);
            mGlobalSubscription.add(rpcApi
                    .crossPost(crossPostAction.getPostId(), networks)
                    .subscribe(
                            new CrossPostSuccessLogger(crossPostAction, socialNetwork),
                            new CrossPostErrorLogger(crossPostAction, socialNetwork)
                    )
            );
            // The copy leaves the set of the action that was already emitted unchanged.
            final EnumSet<SocialNetwork> remainingCrossPostSet = EnumSet.copyOf(crossPostAction.getNetworks());
            remainingCrossPostSet.remove(socialNetwork);

            pendingCrossPosts.onNext(new CrossPostAction(
                    crossPostAction.getPostId(),
                    remainingCrossPostSet
            ));
        }
    }

    /**
     * Stops every request this manager has started. The fake items and stored edits stay as they
     * are.
     */
    public void destroy() {
        mGlobalSubscription.unsubscribe();
    }

    /**
     * Stores the edit as SENDING under its content id and emits a signal so the timeline can
     * reflect it, then sends the request.
     */
    public Subscription edit(String id,
                             String rev,
                             String title,
                             List<Attachment> attachments,
                             boolean isPhoto) {
        final ContentEditAction editAction = new ContentEditAction(id, rev, SendingStatus.SENDING, title, attachments, isPhoto);
        mEditsMap.put(id, editAction);
        updateTimeline();

        final Subscription subscription = editPostRequest(editAction);
        mGlobalSubscription.add(subscription);

        return subscription;
    }

    /**
     * Returns the pending or failed edit for the id, or null when none is stored.
     */
    public ContentEditAction getContentEdit(String contentId) {
        return mEditsMap.get(contentId);

    }

    /**
     * switchMap drops any earlier build when a new signal arrives, so subscribers get the list for
     * the latest state.
     */
    public Observable<List<FailedAction>> getFakeUpdates() {
        return updates.switchMap(this::buildFailedActions);
    }

    /**
     * Drops null values and passes only the actions that HasNetworksFilter accepts. As a
     * BehaviorSubject, it first hands a new subscriber the latest action.
     */
    public Observable<CrossPostAction> getPendingCrossPost() {
        return pendingCrossPosts
                .filter(RxUtils.notNull)
                .filter(HasNetworksFilter.INSTANCE);
    }

    /**
     * Copies the fake list under the lock and drops the failed fakes, which appear through
     * getFakeUpdates instead. The rest come before the real items. distinct keeps the first item
     * for each ContentItemId key, so a fake wins over a real item with the same key. Example:
     * fakes [F1 sending, F2 failed] and real [R1, R2] with distinct keys → [F1, R1, R2].
     */
    public Observable mergeWithFakeContent(List realItems) {
        final List<AbstractTimeLineContentItem> fakeSnapshot;
        synchronized (mContentMonitor) {
            fakeSnapshot = new ArrayList<>(mFakeContentList);
        }
        final Observable<AbstractTimeLineContentItem> fakes = Observable.from(fakeSnapshot)
                .filter(NotFailedFilter.INSTANCE);
        final Observable<AbstractTimeLineContentItem> items = Observable.from(realItems);
        return Observable.concat(fakes, items)
                .distinct(ContentItemId.INSTANCE)
                .toList();
    }

    /**
     * Unlike cancel, this sends no update signal.
     */
    public void removePendingPost(TimeLinePost post) {
        synchronized (mContentMonitor) {
            mFakeContentList.remove(post);
        }
        Timber.d("removed pending new post for %s", post.id);
    }

    /**
     * Given a timeline item, removes the local copies it matches. For a photo group, it removes
     * the fake groups that GroupContainsSentPhoto accepts and drops the edits of its photos when
     * the item's revision is newer. For a post, it removes the fake posts that SameItemSentMatcher
     * accepts and drops the post's edit by the same rule. Other types are ignored, and no update
     * signal is sent.
     */
    public void discardPendingItem(AbstractTimeLineContentItem pendingElement) {
        if (pendingElement instanceof TimeLineDisplayGroup) {
            final TimeLineDisplayGroup group = (TimeLineDisplayGroup) pendingElement;
            // remove fake groups matched by this group
            Observable.from(new ArrayList<>(mFakeContentList))
                    .ofType(TimeLineDisplayGroup.class)
                    .filter(new GroupContainsSentPhoto(group))
                    .subscribe(timeLinePhotoGroup -> {
                        // Iterating over a copy lets matching groups be removed from the live list
                        // during the loop.
                        synchronized (mContentMonitor) {
                            mFakeContentList.remove(timeLinePhotoGroup);
                        }
                    });

            // remove pending edits older than the received revision
            Observable.from(group.entry)
                    .filter(item -> {
                        final ContentEditAction contentEditAction = mEditsMap.get(item.id);
                        // Revisions compare with String.compareTo, character by character. An edit
                        // with no rev is always dropped; otherwise it is dropped only when the
                        // received rev sorts strictly after the pending one, so an equal rev keeps it.
                        return contentEditAction != null
                                && (contentEditAction.rev == null
                                || item.rev.compareTo(contentEditAction.rev) > 0);

                    })
                    .subscribe(item -> mEditsMap.remove(item.id));
        } else if (pendingElement instanceof TimeLinePost) {
            TimeLinePost item = ((TimeLinePost) pendingElement);

            // remove fake posts matched by this post
            Observable.from(new ArrayList<>(mFakeContentList))
                    .ofType(TimeLinePost.class)
                    .filter(new SameItemSentMatcher(item))
                    .subscribe(this::removePendingPost);

            // remove pending edit older than the received revision
            final ContentEditAction contentEditAction = mEditsMap.get(item.id);
            if (contentEditAction != null) {
                // Examples: with a pending rev "3", a received "4" removes the edit and a received
                // "3" keeps it, and a received "10" also keeps it because "10" sorts before "3".
                if (contentEditAction.rev == null
                        || item.rev.compareTo(contentEditAction.rev) > 0) {
                    mEditsMap.remove(item.id);
                    Timber.d("removed pending edit for %s", item.id);
                }
            }
        }
    }

    /**
     * Sets the item back to SENDING and emits a signal, which takes it off the failed list, then
     * resends it by the path that matches its type.
     */
    public Subscription retry(Object item) {
        if (item instanceof TimeLinePost) {
            final TimeLinePost postContentItem = (TimeLinePost) item;
            postContentItem.status = SendingStatus.SENDING;
            updateTimeline();
            final Subscription subscription = sendPost(postContentItem);
            mGlobalSubscription.add(subscription);
            return subscription;
        } else if (item instanceof TimeLineDisplayGroup) {
            TimeLineDisplayGroup eventGroup = (TimeLineDisplayGroup) item;
            eventGroup.status = SendingStatus.SENDING;
            updateTimeline();
            final Subscription subscription = sendPhoto(eventGroup);
            mGlobalSubscription.add(subscription);
            return subscription;
        } else if (item instanceof ContentEditAction) {
            final ContentEditAction editAction = (ContentEditAction) item;
            editAction.status = SendingStatus.SENDING;
            updateTimeline();
            final Subscription subscription = editPostRequest(editAction);
            mGlobalSubscription.add(subscription);
            return subscription;
        }
        // Any other type starts nothing and gets a new subscription, so callers never receive
        // null.
        return BooleanSubscription.create();
    }

    /**
     * Pairs the latest server timeline, mapped through TimelineUpdatesMapper with this manager,
     * with the updates signal, so either a server change or a local change emits again.
     * ListPassThrough combines each pair, and mergeWithFakeContent adds the fakes. Because updates
     * starts with a value, the first server list is emitted without waiting for a local change.
     */
    public Observable<List<AbstractTimeLineContentItem>> timeline() {
        return Observable
                .combineLatest(
                        timelineDataset.getUpdates().flatMap(new TimelineUpdatesMapper(this)),
                        updates,
                        ListPassThrough.INSTANCE
                )
                .flatMap(this::mergeWithFakeContent);
    }

    /**
     * Removes whatever edit is stored under this id, which may be a newer one if edit() was called
     * again, and then emits a signal.
     */
    public void cancel(ContentEditAction action) {
        mEditsMap.remove(action.id);
        updateTimeline();
    }
}
