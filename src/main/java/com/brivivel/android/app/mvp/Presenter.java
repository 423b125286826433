package com.brivivel.android.app.mvp;

/**
 * A presenter drives one view between attachView and detachView.
 */
public interface Presenter<View> {

    void attachView(View view);

    void detachView();
}
