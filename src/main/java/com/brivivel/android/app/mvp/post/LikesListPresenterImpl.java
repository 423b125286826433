/*
 * Fetches the thread of one post or photo and turns the owners of its likes into one list. Owners
 * rejected by NotBannedFilter are dropped, and the rest are sorted by a comparator built from the
 * user's own attendee. attach must run before refresh, because it creates the likes subject and
 * the request slot that refresh uses. The sorted list is forwarded into the likes subject, which
 * delivers it on the main thread, and failures on either path go to HideProgressOnError.
 */
package com.brivivel.android.app.mvp.post;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;

import java.util.List;

import app.mvp.likes.AttendeeOrderComparator;
import app.mvp.likes.ErrorSubjectForwarder;
import app.mvp.likes.HideProgressOnError;
import app.mvp.likes.LikeOwnersMapper;
import app.mvp.likes.NotBannedFilter;
import app.mvp.likes.ShowLikesAction;
import app.mvp.likes.SubjectListForwarder;
import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

/**
 * Loads a post's or photo's thread and shows the owners of its visible likes, banned attendees
 * left out, the current attendee first and the rest by name.
 */
public class LikesListPresenterImpl extends BasePresenter<LikesListPresenter.View> implements LikesListPresenter {

    private final RpcApi rpcApi;
    private final UserAttendeeProvider userAttendeeProvider;
    /**
     * Holds the running load. Setting a new one unsubscribes the previous one, so only the latest
     * refresh can deliver its list.
     */
    private SerialSubscription request;
    private PublishSubject<List<Attendee>> likes;

    public LikesListPresenterImpl(RpcApi rpcApi, UserAttendeeProvider userAttendeeProvider) {
        this.rpcApi = rpcApi;
        this.userAttendeeProvider = userAttendeeProvider;
    }

    @Override
    public void attach(LikesListPresenter.View view, CompositeSubscription subscription) {
        // PublishSubject keeps no value, so only lists emitted after this subscription reach
        // ShowLikesAction.
        likes = PublishSubject.create();
        subscription.add(likes
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowLikesAction(this), new HideProgressOnError(this)));
        // Added to the composite, so unsubscribing the composite also cancels a load in flight.
        subscription.add(request = new SerialSubscription());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void refresh(String postId, boolean hasImage) {
        withView(LikesListPresenter.View::showProgress);
        Single<TimelineDetails> thread = hasImage
                ? rpcApi.fetchTimelinePhotoThread(postId)
                : rpcApi.fetchTimelinePostThread(postId);
        Observable<List<Attendee>> owners = thread.toObservable().flatMap(LikeOwnersMapper.INSTANCE);
        // toSortedList emits once, when the source completes, so a thread with no likes yields an
        // empty list rather than nothing.
        request.set(owners
                .flatMap(Observable::from)
                .filter(NotBannedFilter.INSTANCE)
                .toSortedList(new AttendeeOrderComparator(userAttendeeProvider.attendee()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubjectListForwarder(likes), new HideProgressOnError(this)));
    }

    /**
     * Progress is hidden right before each list is shown.
     */
    public void showLikes(List<Attendee> attendees, LikesListPresenter.View view) {
        view.hideProgress();
        view.showLikes(attendees);
    }
}
