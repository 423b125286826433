/*
 * Exposes a shared Rx filter function for quick poll timeline items, backed by one instance.
 */
package com.brivivel.android.app.model.timeline.quickpoll;

import app.rx.quickpoll.QuickPollVisible;

import rx.functions.Func1;

public class PollDataUtils {

    public static Func1<QuickPollTimeLineItem, Boolean> nonHidden = QuickPollVisible.INSTANCE;
}
