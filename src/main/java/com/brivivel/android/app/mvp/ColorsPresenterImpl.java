/*
 * Feeds color appearance settings to the view. On each attach it turns the colors cursor into an
 * observable, moves delivery to the Android main thread and passes values to a callback bound to
 * this presenter.
 */
package com.brivivel.android.app.mvp;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Cursor;

import app.presenter.actions.ColorsPresenterCallback;
import rx.android.schedulers.AndroidSchedulers;

import rx.subscriptions.CompositeSubscription;

public class ColorsPresenterImpl extends BasePresenter<ColorsPresenter.View> implements ColorsPresenter {
    private final Cursor<AppearanceSettings.Colors> colorsCursor;

    public ColorsPresenterImpl(Cursor<AppearanceSettings.Colors> colorsCursor) {
        this.colorsCursor = colorsCursor;
    }

    /**
     * The composite passed must be the one from attach, otherwise detaching does not cancel this
     * stream.
     */
    public void subscribeToColors(final CompositeSubscription subscription) {
        subscription.add(RxUtils.asObservable(colorsCursor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ColorsPresenterCallback(this)));
    }

    @Override
    public void attach(View view, CompositeSubscription subscription) {
        final View that = view;
        subscribeToColors(subscription);
    }
}
