/*
 * Runs the actions available on a single post (like, comment, complaint, remove, copy text and
 * save photo) and reports each result to the bound view through the base presenter's withView.
 * init must supply the content before attach, because attach throws without it and creates the
 * inner subscription that the network actions add their requests to. Network actions go through
 * ifConnected, so when offline they never start and the view gets a no-connection alert instead.
 * Their RPC results are observed on the main thread, and success updates the shared content object
 * before the view is notified, while failures go to action classes built around this presenter.
 */
package com.brivivel.android.app.mvp.timeline;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.brivivel.android.app.R;
import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.model.briefcase.ContentHideBriefcase;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.Utils;

import rx.Completable;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

import rx.android.schedulers.AndroidSchedulers;
import app.timeline.actions.ComplainAction;
import app.timeline.actions.HandleErrorAction;
import app.timeline.actions.OnErrorAction;
import app.timeline.actions.PostCommentAction;
import app.timeline.actions.ShowErrorAction;

public class PostActionPresenterImpl extends BasePresenter<PostActionPresenter.View> implements PostActionPresenter {

    private final Context context;
    private final RpcApi rpcApi;
    private final AppMetadataHelper metadataHelper;
    private final BriefcaseHelper briefcaseHelper;

    /**
     * Created by addInnerSubscription, and the network actions add their requests to it, so they
     * rely on attach having run first.
     */
    private CompositeSubscription innerSubscription;
    private SocialContentWrapper content;

    public PostActionPresenterImpl(Context context, RpcApi rpcApi, AppMetadataHelper metadataHelper, BriefcaseHelper briefcaseHelper) {
        this.context = context;
        this.rpcApi = rpcApi;
        this.metadataHelper = metadataHelper;
        this.briefcaseHelper = briefcaseHelper;
    }

    /**
     * Sends the complaint to the server as an inappropriate-content mark; ComplainAction handles
     * success and OnErrorAction handles failure.
     */
    private void complainAuthorized() {
        ifConnected(() ->
                innerSubscription.add(rpcApi.contentMarkInappropriate(content.getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ComplainAction(this), new OnErrorAction(this))));
    }

    /**
     * No request is made and there is no network check: the hide is stored locally through the
     * briefcase helper, and the view is told the complaint is done.
     */
    private void complainUnauthorized() {
        briefcaseHelper.save(ContentHideBriefcase.create(content.getId()));
        withView(View::onComplain);
    }

    /**
     * Gate for every network action here; when offline the action is never called and the view
     * gets the alert title with the no-connection message.
     */
    private void ifConnected(Action0 action) {
        if (Utils.isNetworkAvailable(context)) {
            action.call();
        } else {
            withView(view -> view.onError(
                    context.getString(R.string.alert),
                    context.getString(R.string.no_internet_connection)
            ));
        }
    }

    /**
     * Each call nests a fresh CompositeSubscription inside the caller's, so unsubscribing the
     * caller's subscription also cancels requests started later from this presenter.
     */
    public void addInnerSubscription(CompositeSubscription subscription) {
        if (content != null) {
            innerSubscription = new CompositeSubscription();
            subscription.add(innerSubscription);
        } else {
            throw new IllegalStateException("Call init() before attaching presenter.");
        }
    }

    @Override
    public void attach(View view, CompositeSubscription attachedSubscription) {
        addInnerSubscription(attachedSubscription);
    }

    @Override
    public void comment() {
        ifConnected(new PostCommentAction(this));
    }

    @Override
    public void complain(boolean authorized) {
        if (authorized) {
            complainAuthorized();
        } else {
            complainUnauthorized();
        }
    }

    @Override
    public void copyText() {
        // Copies the post text under the copy_text label; this works offline, so it is not wrapped
        // in ifConnected.
        ClipboardManager clipboard =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        clipboard.setPrimaryClip(ClipData.newPlainText(
                context.getString(R.string.copy_text), content.getText()));

        withView(View::onCopyText);
    }

    /**
     * These error helpers take the view as an argument and call it directly instead of going
     * through withView.
     */
    public void onNetworkError(Throwable e, View view) {
        view.onError(context.getString(R.string.network_error), e.getMessage());
    }

    public void onUnknownError(View view) {
        view.onError(
                context.getString(R.string.error),
                context.getString(R.string.unknown_error)
        );
    }

    public void onCanNotHide(View view) {
        view.onError(
                context.getString(R.string.error),
                context.getString(R.string.can_not_hide)
        );
    }

    @Override
    public void init(SocialContentWrapper content) {
        this.content = content;
    }

    @Override
    public void remove() {
        ifConnected(() ->
                innerSubscription.add(rpcApi.contentRemove(content.getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                () -> {
                                    // The content is marked hidden before the view is notified, so
                                    // a view reading the content then already sees it hidden.
                                    content.hide();
                                    withView(View::onPostRemoved);
                                },
                                new ShowErrorAction(this)
                        ))
        );
    }

    @Override
    public void savePhoto() {
        ifConnected(() -> {
            // The view is notified as soon as the download call returns.
            Utils.downloadImgFileUrl(content.getDownloadUrl(), context, metadataHelper);
            withView(View::onSavePhoto);
        });
    }

    @Override
    public void toggleLike() {
        ifConnected(() -> {
            // The current flag picks the request: a liked post sends unlike, and an unliked one
            // sends like.
            Completable actionCompletable = content.isLiked()
                    ? rpcApi.unlike(content.getId())
                    : rpcApi.like(content.getId());

            innerSubscription.add(actionCompletable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                                Logbook.logAddLike();
                                // The local flag flips only after the server call completes, so a
                                // failed request leaves the like state unchanged.
                                content.like(!content.isLiked());
                                withView(View::onPostLike);
                            },
                            new HandleErrorAction(this))
            );
        });
    }
}
